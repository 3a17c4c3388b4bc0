package unnamed;

/**
 * Hands a scanned address to the player's AddressClient (kind 0), off the main thread.
 */
public final class AddressTask implements Runnable {
    public final AddressClient client;
    public final String address;
    public final int kind;

    public AddressTask(AddressClient client, String address, int kind) {
        this.client = client;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.open(address);
    }
}
