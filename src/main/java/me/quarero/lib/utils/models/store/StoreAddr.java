package me.quarero.lib.utils.models.store;

/**
 * A store address. AppObserver only holds it; it carries no fields yet.
 */
public class StoreAddr {
}
