/*
 * Tests the NoobResponse plug-in end to end by running it on the in-memory Server and driving it
 * with console lines such as "<Steve> hello" or "nr add ...". Each test starts from enable(),
 * which gives it a fresh server, fresh players and an empty data folder. send() runs a line, lets
 * every scheduled reply fire, and returns what one receiver got. Log lines and the written
 * config.yml show the side effects.
 */
package be.mc.woutwoot.NoobResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class NoobResponseTest {

	/**
	 * Logger.getLogger returns one logger per name, and JavaPlugin.init takes the plug-in's logger
	 * by its name. So this handler collects what the plug-in logs, and the static field keeps that
	 * logger reachable.
	 */
	private static final Logger LOGGER = Logger.getLogger("NoobResponse");
	/**
	 * Static and shared by all tests, so enable() clears it before each one.
	 */
	private static final List<String> log = new ArrayList<>();

	static {
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/**
	 * A new empty folder for each test serves as the plugins folder, so every test starts with the
	 * default config.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private NoobResponse plugin;
	private CommandSender console;
	private Player steve;

	/**
	 * Enables the plug-in on a new server, as the start does, with an operator Op and a player Steve online.
	 */
	@Before
	public void enable() throws Exception {
		// Clearing the log here also wipes what an earlier enable() in the same test logged.
		log.clear();
		// Constructing a Server also repoints the static Bukkit.server, so broadcasts reach only
		// this server's players.
		server = new Server(folder.getRoot());
		console = server.getConsoleSender();
		// Op must be an operator before the plug-in loads, because the update announcement on
		// enable goes to operators only.
		server.getPlayer("Op").setOp(true);
		steve = server.getPlayer("Steve");
		plugin = (NoobResponse) server.loadPlugin();
	}

	/**
	 * Runs a line as the start does, and returns the messages the receiver got from it.
	 */
	private List<String> send(CommandSender receiver, String line) throws Exception {
		// Clearing first and copying afterwards leaves only this line's messages, unchanged by
		// later lines.
		receiver.messages.clear();
		// handle ticks the scheduler until it is empty, so delayed replies arrive before this
		// returns.
		server.handle(line);
		return List.copyOf(receiver.messages);
	}

	private String config() throws Exception {
		return Files.readString(new File(folder.getRoot(), "NoobResponse/config.yml").toPath());
	}

	@Test
	public void enableWritesDefaultsRegistersCommandAndLogsMetrics() throws Exception {
		assertTrue(config().contains("chat_tag: '[NoobResponse] '") && config().contains("- hello:Hi --name--!"));
		assertEquals("List of current items:", send(console, "nr list").get(0));
		// Responses = 2 matches the two default rules, hello and the one answering a line about
		// rules.
		assertTrue(log.contains("Metrics graph \"Number of responses\": Responses = 2 Servers = 1"));
	}

	@Test
	public void chatRuleRepliesAfterTheDelayWithTheTag() throws Exception {
		// Calling chat directly skips the scheduler, so the delayed reply has not come yet. The
		// blank line sent next only runs the pending tasks.
		server.chat(steve, "hello");
		assertTrue(steve.messages.isEmpty());
		assertEquals(List.of("[NoobResponse] Hi Steve!"), send(steve, ""));
		assertEquals(List.of("[NoobResponse] The rules are at spawn."), send(steve, "<Steve> How are the rules here?"));
		assertEquals(List.of(), send(steve, "<Steve> how are you"));
		// Case is ignored ("Hello" fires hello), while a mere fragment of a key ("ell") fires
		// nothing.
		assertEquals(List.of("[NoobResponse] Hi Steve!"), send(steve, "<Steve> Hello all"));
		assertEquals(List.of(), send(steve, "<Steve> ell"));
	}

	@Test
	public void placeholdersAndColourCodesAreFilled() throws Exception {
		// Underscores in the added text become spaces, and &9 becomes the section-sign colour
		// code, as the reply shows.
		send(console, "nr add info --name--_--maxplayers--_--serverip--_--servername--_--serverport--_--bukkitversion--_--time--_&9blue");
		String reply = send(steve, "<Steve> info").get(0);
		assertTrue(reply, reply.matches("\\[NoobResponse\\] Steve 20 127\\.0\\.0\\.1 Stand-in Bukkit 25565 1\\.7\\.10-R0\\.1-SNAPSHOT \\d+:\\d+ \u00a79blue"));
	}

	@Test
	public void cancelSuppressesTheChatMessage() throws Exception {
		send(console, "nr add quiet !cancel!Hush");
		assertEquals(List.of("[NoobResponse] Hush"), send(steve, "<Steve> quiet"));
		// !cancel! cancels the chat event, so the console never shows the line. An ordinary rule
		// leaves the line visible.
		assertFalse(console.messages.contains("<Steve> quiet"));
		send(steve, "<Steve> hello");
		assertTrue(console.messages.contains("<Steve> hello"));
	}

	@Test
	public void actionsChangeThePlayer() throws Exception {
		for (String rule : new String[] { "die ==>kill", "mend ==>heal", "up ==>op", "down ==>deop", "mode ==>gamemode" })
			send(console, "nr add " + rule);
		assertEquals(List.of("[NoobResponse] You were killed by NoobResponse."), send(steve, "<Steve> die"));
		assertEquals(0, steve.getHealth(), 0);
		send(steve, "<Steve> mend");
		assertEquals(20, steve.getHealth(), 0);
		send(steve, "<Steve> up");
		assertTrue(steve.isOp());
		send(steve, "<Steve> down");
		assertFalse(steve.isOp());
		send(steve, "<Steve> mode");
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
		// A second gamemode action switches CREATIVE back to SURVIVAL.
		send(steve, "<Steve> mode");
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
	}

	@Test
	public void actionsRunCommandsBroadcastAndKick() throws Exception {
		for (String rule : new String[] { "all ==>sendall==>&9Hi_all", "mine ==>pcommand==>nr_lst", "root ==>command==>nr_list", "bye ==>kick==>Bye_now", "out ==>kick" })
			send(console, "nr add " + rule);
		// Alex joins here so the sendall broadcast has a second online player to reach.
		Player alex = server.getPlayer("Alex");
		assertEquals(List.of("[NoobResponse] \u00a79Hi all"), send(alex, "<Steve> all"));
		assertEquals("List of current items:", send(steve, "<Steve> mine").get(0));
		// The command action runs as the console, so the console gets the list. pcommand at 140
		// runs as Steve.
		assertEquals("List of current items:", send(console, "<Steve> root").get(0));
		assertEquals(List.of("Bye now"), send(steve, "<Steve> bye"));
		// The steve field still points at the kicked player. getPlayer("Steve") would return a
		// new, online one.
		assertFalse(steve.isOnline());
		// A kick with no text gives the default kick message.
		assertEquals(List.of("You were kicked from the server."), send(alex, "<Alex> out"));
	}

	@Test
	public void nrCommandsManageTheRules() throws Exception {
		assertEquals(List.of("Sucessfully added entry: hi there:Hello you"), send(console, "nr add Hi_There Hello_you"));
		// Index 3 follows the header and the two default rules. The key is lower-cased and its
		// underscore becomes a space.
		assertEquals("\u00a79hi there\u00a7c ==> \u00a79Hello you", send(console, "nr lst").get(3));
		send(console, "nr save");
		assertTrue(config().contains("- hi there:Hello you"));
		assertEquals(List.of("Sucessfully removed entry starting with: Hi_There"), send(console, "nr rem Hi_There"));
		assertEquals(List.of("Sucessfully removed entry starting with: how"), send(console, "nr del how"));
		// "how" was removed on the line above, so this third removal fails.
		assertEquals(List.of("Failed removing entry starting with: how"), send(console, "nr remove how"));
		assertEquals(2, send(console, "nr list").size());
		send(console, "nr reload");
		// The reload reads the config saved while hi there existed, giving 3 rules plus the
		// header.
		assertEquals(4, send(console, "nr list").size());
		for (String wrong : new String[] { "nr help", "nr add x", "nr list all", "nr" })
			assertEquals("Commands list:", send(console, wrong).get(0));
	}

	@Test
	public void updateCheckAnnouncesOnlyANewerVersion() throws Exception {
		assertTrue(log.contains("Unable to check for updates."));
		// An array lets the handler lambda serve a value the test changes later.
		String[] served = { "204" };
		HttpServer updates = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8989), 0);
		updates.createContext("/mc/NoobResponse/version.ver", exchange -> {
			exchange.sendResponseHeaders(200, served[0].length());
			exchange.getResponseBody().write(served[0].getBytes());
			exchange.close();
		});
		updates.start();
		try {
			enable();
			String announcement = "There is a new version of NoobResponse available! Download it at BukkitDev.";
			// Because enable() builds a new server, the field steve at 179 is that server's
			// non-operator Steve.
			assertTrue(log.contains(announcement));
			assertEquals(List.of(announcement), server.getPlayer("Op").messages);
			assertEquals(List.of(), steve.messages);
			served[0] = "203";
			enable();
			assertTrue(log.contains("No updates available."));
		} finally {
			// Stopping in finally frees port 8989 even when an assertion fails.
			updates.stop(0);
		}
	}

	@Test
	public void disableSavesTagNameAndRulesForTheNextEnable() throws Exception {
		send(console, "nr tag &9NR>_");
		send(console, "nr name Bot");
		send(console, "nr add die ==>kill");
		// onDisable writes the tag, name and rules to config.yml. The next enable() reads them
		// back from the same temporary folder.
		plugin.onDisable();
		enable();
		assertEquals(List.of("\u00a79NR> You were killed by Bot."), send(steve, "<Steve> die"));
	}
}
