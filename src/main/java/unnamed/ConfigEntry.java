/*
 * Mutable holder for one entry's name, URL, proxy, type, extension, header and owner.
 */
package unnamed;

public final class ConfigEntry {
    public String name;
    public String url;
    public String proxy;
    public int type;
    public String ext;
    public String header;
    public CloudProvider owner;
}
