package be.mc.woutwoot.NoobResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for MCStats' Metrics, whose stats server is gone: in place of sending the graphs,
 * start() logs each one once through the plug-in's logger.
 */
public class Metrics {

	private final Plugin plugin;
	private final List<Graph> graphs = new ArrayList<>();

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	/**
	 * Logs each graph's name with its plotters' names and values.
	 */
	public void start() {
		for (Graph graph : graphs) {
			String line = "Metrics graph \"" + graph.name + "\":";
			for (Plotter plotter : graph.plotters)
				line += " " + plotter.name + " = " + plotter.getValue();
			plugin.getLogger().info(line);
		}
	}

	public static class Graph {

		private final String name;
		private final List<Plotter> plotters = new ArrayList<>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public static abstract class Plotter {

		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
