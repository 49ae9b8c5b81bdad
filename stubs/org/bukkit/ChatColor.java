package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours that NoobResponse names, and the translation of colour codes.
 */
public enum ChatColor {
	BLUE('9'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	/**
	 * Turns the given char, where a colour or format code follows it, into the section sign.
	 * 
	 * @param altColorChar The char that stands for the section sign.
	 * @param textToTranslate The text to translate.
	 * 
	 * @return The translated text.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code char's case, unlike Bukkit, which lowercases it.
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
