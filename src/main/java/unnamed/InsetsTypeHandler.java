package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class InsetsTypeHandler {

    public final WindowInsetsCompat.Builder platformBuilder;

    public InsetsTypeHandler() {
        platformBuilder = new WindowInsetsCompat.Builder();
    }

    public void setInsets(int typeMask, Insets insets) {

        // The builder converts the type mask and the insets to their platform forms before they
        // reach the platform builder.
        platformBuilder.setInsets(typeMask, insets);
    }

    public InsetsTypeHandler(WindowInsetsCompat holder) {
        platformBuilder = new WindowInsetsCompat.Builder(holder);
    }

}
