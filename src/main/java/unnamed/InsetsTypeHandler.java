package unnamed;

public class InsetsTypeHandler extends BaseInsetsBuilder {

    public InsetsTypeHandler() {}

    @Override
    public void setInsets(int typeMask, Insets2 insets) {

        // The type mask and the insets are both converted to their platform forms before reaching
        // the platform builder.
        platformBuilder.setInsets(InsetsTypeMapper.toPlatformType(typeMask),insets.toPlatformInsets());
    }

    public InsetsTypeHandler(WindowInsetsHolder holder) {
        super(holder);
    }

}
