// Stand-in for Minecraft's CommandSourceStack: a permission level, and the feedback and failures it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int permission;
    public final List<String> feedback = new ArrayList<>();
    public final List<String> failures = new ArrayList<>();

    public class_2168(MinecraftServer server, int permission) {
        this.server = server;
        this.permission = permission;
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    /**
     * The broadcastToOps flag is ignored here, whereas Minecraft would also tell online operators.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        feedback.add(message.get().getString());
    }

    public void method_9213(class_2561 message) {
        failures.add(message.getString());
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
