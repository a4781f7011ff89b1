// Stand-in for Minecraft's NbtIo: reads gzip NBT with adventure-nbt.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public final class class_2507 {
    public static class_2487 method_10629(InputStream in, class_2505 accounter) throws IOException {
        return new class_2487(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
