package com.valrevia.apps.model.api;

/**
 * The answer to a top-up: the customer with the new balance.
 */
public class CustomerResponseTopup extends CustomerResponse {
}
