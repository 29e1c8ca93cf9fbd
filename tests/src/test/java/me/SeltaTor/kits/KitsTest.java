package me.SeltaTor.kits;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test loads a part's build output in the stand-in server and plays console lines as players would. */
class KitsTest {

	@Retention(RetentionPolicy.RUNTIME)
	@ParameterizedTest
	@ValueSource(strings = { "001_kits", "002_kits" })
	@interface BothParts {
	}

	/**
	 * Matches the order Server.inv prints the armour in (boots, leggings, chestplate, helmet)
	 * after the storage slots, and ends in a newline so the next expected line can follow
	 * directly.
	 */
	static final String IRON_ARMOR = """
			boots IRON_BOOTS x1
			leggings IRON_LEGGINGS x1
			chestplate IRON_CHESTPLATE x1
			helmet IRON_HELMET x1
			""";

	/**
	 * Nested YAML that FileConfiguration reads as the dotted paths kit.spawnX, kit.spawnY and
	 * kit.spawnZ.
	 */
	static final String SPAWN_5_70_5 = "kit:\n  spawnX: 5\n  spawnY: 70\n  spawnZ: 5\n";

	@TempDir
	File folder;

	/** Starts the part on the test's server folder, plays the lines, stops it and returns what the console showed. */
	String play(String part, String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer before it is read back.
		System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
		try {
			Server server = new Server(folder);
			server.load(new File("../" + part + "/target/classes"));
			// Unlike Server.main, nothing catches a failing line here, so a line naming a player
			// who has not joined throws and fails the test.
			lines.lines().forEach(server::handle);
			server.disable();
		} finally {
			System.setOut(console);
		}
		return shown.toString(StandardCharsets.UTF_8);
	}

	Path config() {
		// The server keeps the plug-in's files under plugins/ plus the name from plugin.yml, which
		// these tests expect to be Kits.
		return folder.toPath().resolve("plugins/Kits/config.yml");
	}

	void writeConfig(String yaml) throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	static void assertShows(String expected, String shown) {
		// Uses contains, so the expected text has to appear as one contiguous block; the failure
		// message is built only if the assertion fails.
		assertTrue(shown.contains(expected), () -> "expected\n" + expected + "\nin\n" + shown);
	}

	@BothParts
	void kitArcherReplacesTheKitAndLandsAtTheKitSpawn(String part) throws Exception {
		writeConfig(SPAWN_5_70_5);
		// The expected text runs straight on to the disable message, so the Knight items chosen
		// first must be gone and nothing may be printed after the armour. Effects print as type,
		// amplifier, ticks, so DAMAGE_RESISTANCE 3 200 is amplifier 3 for 200 ticks, and
		// 2147483647 is Integer.MAX_VALUE.
		assertShows("""
				[Steve] §9You have chosen kit §6Archer§9!
				Steve ADVENTURE at 5 70 5 in world
				effect DAMAGE_RESISTANCE 3 200
				effect SPEED 1 2147483647
				slot 0 STONE_SWORD x1 DAMAGE_ALL 2 FIRE_ASPECT 1 DURABILITY 3
				slot 1 BOW x1 ARROW_DAMAGE 2 ARROW_INFINITE 1 DURABILITY 3
				slot 2 ARROW x64
				slot 3 COOKED_BEEF x1
				""" + IRON_ARMOR + "[Kits] Kits Disabled!", play(part, """
				join Steve world kit.archer kit.knight
				Steve /kitKnight
				Steve /kitArcher
				inv Steve
				"""));
	}

	@BothParts
	void kitKnightReplacesTheKitAndLandsAtTheKitSpawn(String part) throws Exception {
		writeConfig(SPAWN_5_70_5);
		assertShows("""
				[Steve] §9You have chosen kit §6Knight§9!
				Steve ADVENTURE at 5 70 5 in world
				effect DAMAGE_RESISTANCE 3 200
				effect HEALTH_BOOST 1 2147483647
				slot 0 IRON_SWORD x1 DAMAGE_ALL 3 FIRE_ASPECT 1 DURABILITY 3
				slot 1 COOKED_BEEF x1
				""" + IRON_ARMOR + "[Kits] Kits Disabled!", play(part, """
				join Steve world kit.archer kit.knight
				Steve /kitArcher
				Steve /kitKnight
				inv Steve
				"""));
	}

	@BothParts
	void kitBeggerGivesLastingResistanceAndTheAxeOnlyWithItsPermission(String part) throws Exception {
		writeConfig(SPAWN_5_70_5);
		// Both players hold the same permissions apart from kit.begger.axe, so the DIAMOND_AXE
		// slot shows up only for Ann. Ben's beef therefore moves up to slot 0.
		assertShows("""
				Ann ADVENTURE at 5 70 5 in world
				effect DAMAGE_RESISTANCE 1 2147483647
				slot 0 DIAMOND_AXE x1
				slot 1 COOKED_BEEF x1
				""" + IRON_ARMOR + """
				Ben ADVENTURE at 5 70 5 in world
				effect DAMAGE_RESISTANCE 1 2147483647
				slot 0 COOKED_BEEF x1
				""" + IRON_ARMOR + "[Kits] Kits Disabled!", play(part, """
				join Ann world kit.begger kit.begger.axe kit.knight
				join Ben world kit.begger kit.knight
				Ann /kitKnight
				Ben /kitKnight
				Ann /kitBegger
				Ben /kitBegger
				inv Ann
				inv Ben
				"""));
	}

	@BothParts
	void setKitSpawnStoresTheBlockAcrossARestart(String part) throws Exception {
		// The position floors to blocks: 10.7 gives 10, 65.2 gives 65, and -3.5 gives -4 rather
		// than -3.
		assertShows("[Steve] §aKit spawn set!", play(part, """
				join Steve world kit.setspawn
				tp Steve 10.7 65.2 -3.5
				Steve /setkitspawn
				"""));
		assertShows("kit:\n  spawnX: 10\n  spawnY: 65\n  spawnZ: -4\n", Files.readString(config()));
		// A second play on the same folder starts a new server, so the spawn here can only come
		// from the saved config.yml.
		assertShows("Steve ADVENTURE at 10 65 -4 in world", play(part, """
				join Steve world kit.knight
				Steve /kitKnight
				inv Steve
				"""));
	}

	@BothParts
	void kitSpectateEmptiesTheInventoryAtTheSpectatorSpawn(String part) throws Exception {
		// Spectator spawn 3.5 80 -7.2 floors to 3 80 -8; the player then moves back to 0 64 0 and
		// takes a kit before spectating.
		String shown = play(part, """
				join Sam world kit.spectate kit.spectateset kit.knight
				tp Sam 3.5 80 -7.2
				Sam /kitsetspectatespawn
				tp Sam 0 64 0
				Sam /kitKnight
				Sam /kitspectate
				inv Sam
				""");
		assertShows("[Sam] §aSpectator Spawn set!", shown);
		// No slot or armour lines come between the effects and the disable message, so spectating
		// empties the inventory while the Knight effects and ADVENTURE mode are kept.
		assertShows("""
				[Sam] §aYou are now a Spectator!
				Sam ADVENTURE at 3 80 -8 in world
				effect DAMAGE_RESISTANCE 3 200
				effect HEALTH_BOOST 1 2147483647
				[Kits] Kits Disabled!""", shown);
	}

	@BothParts
	void kitsLeaveTakesAnyoneToTheLeaveSpawn(String part) throws Exception {
		// Bob joins with no permissions, and -20.5 floors to -21 for the stored leave spawn.
		assertShows("""
				[Lea] §aKits leave spawn set!
				[Bob] §cYou left the arena!
				Bob SURVIVAL at -21 70 30 in world
				""", play(part, """
				join Lea world kit.leaveset
				join Bob world
				tp Lea -20.5 70 30
				Lea /kitsetleavespawn
				Bob /kitsleave
				inv Bob
				"""));
	}

	@BothParts
	void kitBuyCrazyNeedsSixtyDiamondsEarnedByKills(String part) throws Exception {
		writeConfig("kitspec:\n  crazy:\n  - Alex\n");
		// Each kill pays the killer two diamonds, so 29 kills give 58, which is short of 60. Two
		// more kills give 62, and buying for 60 leaves DIAMOND x2.
		String shown = play(part, "join Steve world\njoin Bob world\n" + "kill Bob Steve\n".repeat(29)
				+ "Steve /kitbuycrazy\n" + "kill Bob Steve\n".repeat(2) + "Steve /kitbuycrazy\ninv Steve\n");
		assertShows("[Steve] You cannot afford this kit!", shown);
		assertShows("[Steve] §aYou bought kit crazy! Now go fight!", shown);
		// Only 001_kits is checked for the diamonds that remain and for the buyer being added
		// after the existing name in kitspec.crazy.
		if (part.equals("001_kits")) {
			assertShows("slot 0 DIAMOND x2\n[Kits]", shown);
			assertShows("  crazy:\n  - Alex\n  - Steve\n", Files.readString(config()));
		}
	}

	@Test
	void kitCrazyGoesToBuyersOnTopOfWhatTheyHold() throws Exception {
		// No config has been written yet, so nobody is listed for kit crazy.
		assertShows("[Bob] §cYou do not have this kit!", play("001_kits", "join Bob world\nBob /kitcrazy\n"));
		writeConfig("kitspec:\n  crazy:\n  - Steve\n");
		// The one kill leaves the buyer's two diamonds in slot 0, so the kit's items start at slot
		// 1. Game mode and position stay as they were at join.
		assertShows("""
				Steve SURVIVAL at 0 64 0 in world
				effect DAMAGE_RESISTANCE 3 200
				slot 0 DIAMOND x2
				slot 1 DIAMOND_SWORD x1 FIRE_ASPECT 1 DAMAGE_ALL 4 DURABILITY 3
				slot 2 COOKED_BEEF x1
				""" + IRON_ARMOR + "[Bob] §cYou do not have this kit!", play("001_kits", """
				join Steve world
				join Bob world
				kill Bob Steve
				Steve /kitcrazy
				inv Steve
				Bob /kitcrazy
				"""));
	}

	@BothParts
	void aKillPaysTheKillerAndSetsTheKitsDeathMessage(String part) throws Exception {
		// The killed player holds nothing, so 0 items drop and the kit's message replaces the
		// default. A death with no killer keeps the server's default message, and the two diamonds
		// earned drop.
		assertShows("""
				§9§l[§9§lKits§l§9§l]§9§l Steve §9§lhas destroyed Bob§9§l!
				0 items drop
				Steve SURVIVAL at 0 64 0 in world
				slot 0 DIAMOND x2
				Steve died
				2 items drop
				Bob SURVIVAL at 0 64 0 in world
				[Kits] Kits Disabled!""", play(part, """
				join Steve world
				join Bob world
				kill Bob Steve
				inv Steve
				kill Steve
				inv Bob
				"""));
	}

	@BothParts
	void aDeathInTheWorldNamedAfterThePlayerDropsNothing(String part) throws Exception {
		// Both players are in the world named Carl and both carry the Knight kit. Only Carl's
		// death drops nothing; Dan drops sword, beef and four armour pieces, which is 6.
		String shown = play(part, """
				join Carl Carl kit.knight
				join Dan Carl kit.knight
				Carl /kitKnight
				Dan /kitKnight
				kill Carl
				kill Dan
				""");
		assertShows("Carl died\n0 items drop\nDan died\n6 items drop", shown);
	}

	@BothParts
	void withoutPermissionKitsAndSettersRefuseAndChangeNothing(String part) throws Exception {
		// Bob holds no permissions at all. Each command in turn shows its own refusal, and his
		// position, diamonds and SURVIVAL mode stay unchanged.
		assertShows("""
				[Bob] §cYou do not have permission for this kit!
				[Bob] §cYou do not have permission for this kit!
				[Bob] §cYou have insufficent permissons!
				[Bob] §cYou do not have permission for his kit!
				[Bob] §cYou do not have permission!
				[Bob] §cYou do not have permission!
				[Bob] §cYou do not have permission!
				Bob SURVIVAL at 3 70 3 in world
				slot 0 DIAMOND x2
				[Kits] Kits Disabled!""", play(part, """
				join Bob world
				join Steve world
				kill Steve Bob
				tp Bob 3 70 3
				Bob /kitArcher
				Bob /kitKnight
				Bob /setkitspawn
				Bob /kitBegger
				Bob /kitspectate
				Bob /kitsetspectatespawn
				Bob /kitsetleavespawn
				inv Bob
				"""));
		// No setter got through, so the plug-in never saved a config file.
		assertFalse(Files.exists(config()));
	}

	@BothParts
	void onlyLabelsThatPluginYmlListsReachThePlugin(String part) throws Exception {
		// /kitfoo is not listed in plugin.yml and gets Unknown command, while /KITARCHER matches
		// kitArcher with case ignored and reaches the plug-in.
		assertShows("[Steve] Unknown command\n[Steve] §9You have chosen kit §6Archer§9!", play(part, """
				join Steve world kit.archer
				Steve /kitfoo
				Steve /KITARCHER
				"""));
	}
}
