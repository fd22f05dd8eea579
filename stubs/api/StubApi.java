/*
 * Stand-in for the app's REST API server, which can't be had here: a small working replacement on
 * the JDK's HTTP server, with its data in memory, serving each endpoint of ApiService. Tests and
 * the start run it on 127.0.0.1 and point the app's setting "api.url" at it.
 */
package api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubApi {

    static class Customer {
        int id;
        double creditBalance;
        String creditCardHash;
        transient List<String> cards;
    }

    static class Fridge {
        String name;
        String type;
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, Fridge> fridges = new HashMap<>();
    /** Top-up amounts, in the order that the API gives them. */
    private final List<Double> plans = List.of(50.5, 10.0, 20.0);
    private HttpServer server;

    public StubApi() {
        addCustomer(1, 25, "4242424242424242");
        addCustomer(2, 40);
        addCustomer(3, 120, "5555555555554444");
        addFridge("7", "Kitchen", "Scan");
        addFridge("8", "Lobby", "Door");
    }

    private void addCustomer(int id, double creditBalance, String... cards) {
        Customer customer = new Customer();
        customer.id = id;
        customer.creditBalance = creditBalance;
        customer.cards = List.of(cards);
        customers.put(id + "", customer);
    }

    private void addFridge(String id, String name, String type) {
        Fridge fridge = new Fridge();
        fridge.name = name;
        fridge.type = type;
        fridges.put(id, fridge);
    }

    /** Starts on a free port of 127.0.0.1 and returns the API's base URL there. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** A customer as the API sends it. */
    public String customerJson(int id) {
        return GSON.toJson(customers.get(id + ""));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // "customer/1/topup" is read as what ("customer"), id ("1") and action ("topup").
        String[] path = exchange.getRequestURI().getPath().substring("/api/v1/".length()).split("/");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        String id = path.length > 1 ? path[1] : "";
        Customer customer = customers.get(id);
        Fridge fridge = fridges.get(id);
        Object data = null;
        String missing = "Not found.";
        switch (exchange.getRequestMethod() + " " + path[0] + " " + path[path.length - 1]) {
            case "GET topup plans":
                List<Object> topupPlan = new ArrayList<>();
                for (double credit : plans) topupPlan.add(Map.of("topupCredit", credit));
                data = Map.of("topupPlan", topupPlan);
                break;
            case "POST fridge open":
                missing = "Fridge " + id + " not found.";
                if (fridge != null)
                    data = Map.of("message", "The door of " + fridge.name + " is open.", "smartFridge", fridge);
                break;
            case "GET customer cards":
            case "PUT customer card":
            case "POST customer topup":
                missing = "Customer " + id + " not found.";
                if (customer == null) break;
                if (path[2].equals("cards")) {
                    List<Object> cards = new ArrayList<>();
                    for (String number : customer.cards)
                        cards.add(Map.of("recurringDetail", Map.of("card", Map.of("number", number))));
                    data = Map.of("stripeCardData", cards);
                    break;
                }
                if (path[2].equals("card")) customer.creditCardHash = form.get("number");
                else customer.creditBalance += Double.parseDouble(form.get("amount"));
                data = Map.of("customer", customer);
        }
        byte[] body = GSON.toJson(data == null ? Map.of("message", missing) : Map.of("data", data))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(data == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
