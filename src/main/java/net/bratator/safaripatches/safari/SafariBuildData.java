package net.bratator.safaripatches.safari;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.minecraft.class_2248;
import net.minecraft.class_2259;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * The immutable data extracted from the safari arena build, loaded from the files under
 * {@code bratator_safari} of this mod's jar.
 *
 * <p>The block column is <b>run-length encoded</b> per XZ tile (palette ids + lengths) rather than
 * stored raw.</p>
 */
final class SafariBuildData {
	/** Marker in {@link #zones} for terrain inside no zone. */
	static final int NO_ZONE = 0xFF;

	/** One tile column, run-length encoded: parallel ids (palette index) and lengths. */
	record Tile(int width, int depth, short[] ids, int[] lengths) {}

	/** Arena dimensions: x in {@code [0, width)}, y in {@code [0, height)}, z in {@code [0, length)}. */
	final int width;
	final int height;
	final int length;
	/** The distinct block states of the build, indexed by tile run ids. */
	final class_2680[] palette;
	/** Tile grid dimensions and the tiles themselves. */
	final int tilesX;
	final int tilesZ;
	final Tile[] tiles;
	/** The build's block-entity NBT. */
	final List<class_2487> blockEntities;
	/** Zone grid: one cell per 4x4 XZ blocks; values are zone ids or {@link #NO_ZONE}. */
	final int zonesW;
	final int zonesL;
	final byte[] zones;
	/** Landing spots: triples of arena x, y, z. */
	final short[] landing;

	private SafariBuildData(int width, int height, int length, class_2680[] palette, int tilesX, int tilesZ, Tile[] tiles,
			List<class_2487> blockEntities, int zonesW, int zonesL, byte[] zones, short[] landing) {
		this.width = width;
		this.height = height;
		this.length = length;
		this.palette = palette;
		this.tilesX = tilesX;
		this.tilesZ = tilesZ;
		this.tiles = tiles;
		this.blockEntities = blockEntities;
		this.zonesW = zonesW;
		this.zonesL = zonesL;
		this.zones = zones;
		this.landing = landing;
	}

	/** The zone containing arena (x, z), or {@link #NO_ZONE}. */
	int zoneAt(int relX, int relZ) {
		if (relX < 0 || relZ < 0 || relX >= this.width || relZ >= this.length) {
			return NO_ZONE;
		}
		return this.zones[(relZ >> 2) * this.zonesW + (relX >> 2)] & 0xFF;
	}

	int landingCount() {
		return this.landing.length / 3;
	}

	static SafariBuildData load(class_7225<class_2248> blocks) throws IOException {
		int width;
		int height;
		int length;
		class_2680[] palette;
		int tilesX;
		int tilesZ;
		Tile[] tiles;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(
				new GZIPInputStream(open("build.bin.gz"), 64 * 1024)))) {
			byte[] magic = in.readNBytes(4);
			if (!"MSAF".equals(new String(magic, StandardCharsets.US_ASCII)) || in.readInt() != 1) {
				throw new IOException("build.bin.gz has an unknown format");
			}
			width = in.readInt();
			height = in.readInt();
			length = in.readInt();

			palette = new class_2680[in.readInt()];
			for (int i = 0; i < palette.length; i++) {
				String state = in.readUTF();
				try {
					palette[i] = class_2259.method_41957(blocks, state, false).comp_622();
				} catch (CommandSyntaxException e) {
					throw new IOException("Unknown block state in the safari build: " + state, e);
				}
			}

			tilesX = in.readInt();
			tilesZ = in.readInt();
			tiles = new Tile[tilesX * tilesZ];
			for (int t = 0; t < tiles.length; t++) {
				int w = in.readInt();
				int d = in.readInt();
				int runs = in.readInt();
				short[] ids = new short[runs];
				int[] lengths = new int[runs];
				for (int r = 0; r < runs; r++) {
					ids[r] = in.readShort();
					lengths[r] = in.readInt();
				}
				tiles[t] = new Tile(w, d, ids, lengths);
			}
		}

		List<class_2487> blockEntities = new ArrayList<>();
		try (InputStream in = open("block_entities.nbt")) {
			class_2487 root = class_2507.method_10629(in, class_2505.method_53898());
			class_2499 list = root.method_10554("BlockEntities", 10);
			for (int i = 0; i < list.size(); i++) {
				blockEntities.add(list.method_10602(i));
			}
		}

		int zonesW;
		int zonesL;
		byte[] zones;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(open("zones.bin")))) {
			zonesW = in.readInt();
			zonesL = in.readInt();
			zones = in.readNBytes(zonesW * zonesL);
		}

		short[] landing;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(open("landing.bin")))) {
			int n = in.readInt();
			landing = new short[n * 3];
			for (int i = 0; i < landing.length; i++) {
				landing[i] = in.readShort();
			}
		}
		if (landing.length == 0) {
			throw new IOException("The safari build has no landing spots");
		}

		return new SafariBuildData(width, height, length, palette, tilesX, tilesZ, tiles, blockEntities, zonesW, zonesL,
				zones, landing);
	}

	private static InputStream open(String name) throws IOException {
		InputStream in = SafariBuildData.class.getResourceAsStream("/bratator_safari/" + name);
		if (in == null) {
			throw new IOException("Missing bratator_safari/" + name + " in the mod jar");
		}
		return in;
	}
}
