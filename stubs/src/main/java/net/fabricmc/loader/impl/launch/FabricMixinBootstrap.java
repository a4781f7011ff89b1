// Stand-in for Fabric Loader's Mixin bootstrap: a Java agent that applies the mods' mixins to the system class path.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import net.fabricmc.loader.impl.launch.knot.MixinServiceKnot;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Runs as a Java agent: its premain sets up Mixin and transforms classes as the system class
 * loader defines them. Fabric Loader differs: its FabricMixinBootstrap.init only adds the mods'
 * mixin configs, and Knot's own class loader does the transforming.
 */
public class FabricMixinBootstrap {
    private static final Set<String> GENERATED = ConcurrentHashMap.newKeySet();
    private static final Pattern SKIPPED = Pattern.compile("(org/spongepowered|com/llamalad7|org/objectweb|com/google)/.*");

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : modStrings("mixins")) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        ClassLoader system = ClassLoader.getSystemClassLoader();
        // Knot defines the classes Mixin generates (a mixin's inner classes) when they are asked for; here they
        // are defined beside the class that names them, with ClassLoader.defineClass opened to this agent.
        inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(FabricMixinBootstrap.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != system || name == null || SKIPPED.matcher(name).matches()) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    if (out == bytes) {
                        return null;
                    }
                    defineGenerated(transformer, out, defineClass);
                    return out;
                } catch (Throwable t) {
                    // The JVM ignores a transformer's exceptions: print the cause, fail the class load (ClassFormatError).
                    t.printStackTrace();
                    return new byte[1];
                }
            }
        });
    }

    private static void defineGenerated(IMixinTransformer transformer, byte[] transformed, Method defineClass)
            throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(transformed);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || transformed[offset - 1] != 7) { // CONSTANT_Class entries only
                continue;
            }
            String name = reader.readUTF8(offset, buffer).replace('/', '.');
            if (name.startsWith("[") || ClassLoader.getSystemResource(name.replace('.', '/') + ".class") != null
                    || !GENERATED.add(name)) {
                continue;
            }
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated != null) {
                defineClass.invoke(ClassLoader.getSystemClassLoader(), name, generated, 0, generated.length);
            }
        }
    }

    // The strings of the array at the given path in every fabric.mod.json on the system class path.
    public static List<String> modStrings(String... path) {
        List<String> values = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonElement json = JsonParser.parseReader(in);
                    if (!ids.add(json.getAsJsonObject().get("id").getAsString())) {
                        continue; // the same mod twice on the class path, e.g. as the agent jar too
                    }
                    for (String key : path) {
                        json = json == null ? null : json.getAsJsonObject().get(key);
                    }
                    if (json != null) {
                        // Each value must be a string here, while Fabric Loader also accepts
                        // objects, such as a mixins entry with config and environment fields.
                        json.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
