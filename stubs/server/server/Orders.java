// Part of the backend stand-in: VIP packages, orders, coupons and credits. The Backend makes it, and it routes its own endpoints.
package server;

final class Orders {
    private final Backend backend;

    Orders(Backend backend) {
        this.backend = backend;
    }
}
