/*
 * EventBus message that carries what the details screen needs from a tapped row: its id, logo URL
 * and name.
 */
package com.garribex.fqhjk.event;

/**
 * A product row was tapped; MainActivity opens its details.
 */
public class SubmitEvent {
    public int productId;
    public String imgUrl;
    public String name;

    public SubmitEvent(int productId, String imgUrl, String name) {
        this.productId = productId;
        this.imgUrl = imgUrl;
        this.name = name;
    }
}
