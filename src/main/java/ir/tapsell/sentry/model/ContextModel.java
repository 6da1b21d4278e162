package ir.tapsell.sentry.model;

/**
 * The "contexts" of a Sentry event: the operating system and the device. A plain class, so Moshi
 * reads and writes its fields directly.
 */
public final class ContextModel {
    public OSModel os;

    public DeviceModel device;

    public ContextModel() {
    }

    public ContextModel(OSModel os, DeviceModel device) {
        this.os = os;
        this.device = device;
    }
}
