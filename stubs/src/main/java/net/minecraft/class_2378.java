// Stand-in for Minecraft's Registry: ids to holders of values, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements class_7225<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id replaces the earlier entry here, where Minecraft's registry throws, and the
     * registry is never frozen.
     */
    public <V extends T> V register(String id, V value) {
        class_2960 location = class_2960.method_12829(id);
        entries.put(location, new class_6880.class_6883<>(class_5321.method_29179(key, location), value));
        return value;
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public class_2960 getKey(T value) {
        return entries.values().stream().filter(h -> h.value() == value).findFirst()
                .map(h -> h.key().method_29177()).orElse(null);
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key.method_29177()));
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        return method_40264(key);
    }
}
