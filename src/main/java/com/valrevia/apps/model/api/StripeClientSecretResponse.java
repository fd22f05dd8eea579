package com.valrevia.apps.model.api;

/**
 * A card payment's client secret. The screens here only name it in their callbacks.
 */
public class StripeClientSecretResponse {
}
