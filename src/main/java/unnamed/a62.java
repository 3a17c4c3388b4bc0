package unnamed;

/** Told how installing the app's baseline profile went: j(result code, detail). */
public interface a62 {
    void j(int code, Object data);
}
