// Stand-in for Minecraft's InputUtil: key codes and names, read from LWJGL's GLFW constants.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

public final class class_3675 {

    /** GLFW key name without its GLFW_KEY_ prefix, e.g. "O" or "F9", to key code. */
    private static final Map<String, Integer> CODES = new LinkedHashMap<>();

    static {
        try (InputStream in = class_3675.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                    if (name.startsWith("GLFW_KEY_") && value instanceof Integer code) {
                        CODES.putIfAbsent(name.substring("GLFW_KEY_".length()), code);
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private class_3675() {}

    /** The code of a GLFW key name, or -1. */
    public static int keyCode(String glfwName) {
        return CODES.getOrDefault(glfwName, -1);
    }

    /** The name options.txt stores for a key, e.g. key.keyboard.o. */
    public static String keyName(int code) {
        for (Map.Entry<String, Integer> e : CODES.entrySet()) {
            if (e.getValue() == code) {
                return "key.keyboard." + e.getKey().toLowerCase(Locale.ROOT).replace('_', '.');
            }
        }
        return "key.keyboard.unknown";
    }

    /** The code of a name that keyName gives, or -1. */
    public static int codeOf(String keyName) {
        return keyCode(keyName.replace("key.keyboard.", "").replace('.', '_').toUpperCase(Locale.ROOT));
    }

    public enum class_307 {
        field_1668
    }
}
