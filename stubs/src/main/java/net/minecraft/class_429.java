// Stand-in for Minecraft's OptionsScreen: a header with the title, a body, and Done in the footer.
package net.minecraft;

public class class_429 extends class_437 {

    private final class_437 parent;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        class_8132 layout = new class_8132(this);
        class_8667 header = layout.addHeader(class_8667.vertical());
        header.method_52738(new class_7842(this.field_22785, this.field_22793), class_7847::method_46467);
        // The pack screen's Done: the game reloads its resources.
        layout.method_48999(class_8667.vertical()).add(class_4185.method_46430(
                class_2561.method_43470("Resource Packs..."), b -> this.field_22787.method_1521()).method_46431());
        layout.addFooter(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46432(200).method_46431());
        layout.forEachChild(this::method_37063);
        layout.refreshPositions();
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
