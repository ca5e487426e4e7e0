// Stand-in for Fabric Loader's FabricLoader: the mods and entrypoints that the example host read.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import host.Launcher;

public interface FabricLoader {

    static FabricLoader getInstance() {
        return Impl.INSTANCE;
    }

    Optional<ModContainer> getModContainer(String id);

    <T> List<T> getEntrypoints(String key, Class<T> type);

    final class Impl implements FabricLoader {

        private static final Impl INSTANCE = new Impl();

        @Override
        public Optional<ModContainer> getModContainer(String id) {
            return Launcher.MODS.stream().filter(m -> m.id().equals(id)).findFirst()
                    .<ModContainer>map(m -> () -> () -> m::version);
        }

        @Override
        public <T> List<T> getEntrypoints(String key, Class<T> type) {
            List<T> result = new ArrayList<>();
            for (Launcher.Mod mod : Launcher.MODS) {
                for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                    try {
                        Class<?> c = Class.forName(className, true, FabricLoader.class.getClassLoader());
                        result.add(type.cast(c.getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create entrypoint " + className + " of " + mod.id(), e);
                    }
                }
            }
            return result;
        }
    }
}
