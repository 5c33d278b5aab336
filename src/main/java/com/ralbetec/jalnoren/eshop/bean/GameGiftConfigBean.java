/*
 * Holds the parsed form of EshopConfigBean's gift JSON: whether to show the gift entrance and
 * whether the gift has already been redeemed.
 */
package com.ralbetec.jalnoren.eshop.bean;

public class GameGiftConfigBean {

    /**
     * Boxed Boolean that defaults to true when the JSON omits it, but can become null through the
     * setter.
     */
    private Boolean showEntrance = true;

    private Boolean hasBeenRedeemed = false;

    public Boolean getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(Boolean showEntrance) {
        this.showEntrance = showEntrance;
    }

    public Boolean getHasBeenRedeemed() {
        return hasBeenRedeemed;
    }

    public void setHasBeenRedeemed(Boolean hasBeenRedeemed) {
        this.hasBeenRedeemed = hasBeenRedeemed;
    }
}
