// Stand-in for the loader's transforming class loader (the loader is not served here): starts the
// served Mixin library once per program with the mixin configs that the mod's
// META-INF/neoforge.mods.toml names, and loads classes child-first through its transformer. Java,
// Mixin and ASM load from the parent, as the mixin classes do, which nothing loads by name.
package net.neoforged.fml.loading.mixin;

import com.electronwill.nightconfig.core.Config;

import java.io.IOException;
import java.io.InputStream;

import net.neoforged.fml.loading.FMLLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinClassLoader extends ClassLoader {
    private static IMixinTransformer transformer;

    public MixinClassLoader() throws IOException {
        super(MixinClassLoader.class.getClassLoader());
        synchronized (MixinClassLoader.class) {
            if (transformer == null) {
                MixinBootstrap.init();
                // Client mixins are selected only on the client side.
                MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
                for (Config mixins : FMLLoader.modsToml().<java.util.List<Config>>get("mixins"))
                    Mixins.addConfiguration(mixins.get("config"));
                transformer = MixinService.transformerFactory.createTransformer();
            }
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("java.") || name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb."))
            return super.loadClass(name, resolve);
        synchronized (this.getClassLoadingLock(name)) {
            Class<?> loaded = this.findLoadedClass(name);
            if (loaded != null)
                return loaded;
            try (InputStream in = this.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null)
                    throw new ClassNotFoundException(name);
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return this.defineClass(name, bytes, 0, bytes.length);
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
        }
    }
}
