package reader.model;

/**
 * Device information.
 */
public class DeviceInfo {
    public String deviceName;
    public String address;
    public boolean paired;
    public int type;

    public DeviceInfo(String deviceName, String address, boolean paired, int type) {
        this.deviceName = deviceName;
        this.address = address;
        this.paired = paired;
        this.type = type;
    }

    /**
     * @return {@code true} if the deviceName, address and paired of two devices equal.
     */
    @Override
    public boolean equals(Object o) {
        // Names and address are compared, but type is not, so devices differing only in type are
        // equal.
        if (o == this) {
            return true;
        }

        if (!(o instanceof DeviceInfo)) {
            return false;
        }

        // When this object's name is null, names are not compared at all.
        if (deviceName != null && !deviceName.equals(((DeviceInfo) o).deviceName)) {
            return false;
        }

        // This object's address must be non-null, or the comparison throws.
        if (!address.equals(((DeviceInfo) o).address)) {
            return false;
        }

        if (paired != ((DeviceInfo) o).paired) {
            return false;
        }

        return true;
    }

    /**
     * Name is left out because {@link #equals} may skip comparing it.
     */
    @Override
    public int hashCode() {
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (paired ? 1 : 0);
        return result;
    }
}
