/*
 * One product of a product query. This channel answers no product query, so it carries nothing.
 */
package com.belbetor.sdk;

public class BelbeTorProductQueryResult {
}
