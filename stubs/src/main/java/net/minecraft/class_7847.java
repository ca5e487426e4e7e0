// Stand-in for Minecraft's Positioner: how a layout places one widget.
package net.minecraft;

public interface class_7847 {

    static class_7847 create() {
        return new class_7847() {
            private boolean centred;

            @Override
            public class_7847 method_46467() {
                centred = true;
                return this;
            }

            @Override
            public boolean centred() {
                return centred;
            }
        };
    }

    /**
     * Only centring; the game's Positioner also sets margins.
     */
    class_7847 method_46467();

    boolean centred();
}
