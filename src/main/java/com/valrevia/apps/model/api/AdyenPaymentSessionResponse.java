package com.valrevia.apps.model.api;

/**
 * A payment session. The screens here only name it in their callbacks.
 */
public class AdyenPaymentSessionResponse {
}
