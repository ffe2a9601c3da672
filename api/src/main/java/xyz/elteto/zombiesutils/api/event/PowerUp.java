/*
 * Lists the six power-up kinds that a spawn event can report.
 */
package xyz.elteto.zombiesutils.api.event;

@SuppressWarnings("unused")
public enum PowerUp {
    INSTA_KILL,
    MAX_AMMO,
    DOUBLE_GOLD,
    SHOPPING_SPREE,
    CARPENTER,
    BONUS_GOLD
}
