package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in state for the hot-word and suggestion hosts: the words kept in the data folder. The
 * word file words.txt (one word a line; written with a few words on first start, read again on
 * every request so that edits count) and the search history history.tsv (count, order and word,
 * tab separated): every word passed to {@link #remember} and every suggestion key asked. Keys
 * typed on one after the other (each one begins with the one before, or the other way round)
 * count once, as the last of them. The hot list ranks all kept words by how often they were asked
 * or remembered, the latest first among equals, then in the word file's order; the suggestions
 * for a key are the kept words that contain it (ignoring case), those that begin with it first.
 */
final class HostWords {
    private static final String[] FIRST_WORDS = {"Ocean", "Mountains", "City at Night", "Forest", "Desert", "Rivers"};
    private static final int HOT_SIZE = 20, SUGGEST_SIZE = 10;

    private final File wordFile, historyFile;
    /** word -> {count, order of the last ask}. */
    private final Map<String, long[]> history = new LinkedHashMap<>();
    private long order;
    private String lastKey;

    HostWords(File dataDir) throws IOException {
        dataDir.mkdirs();
        wordFile = new File(dataDir, "words.txt");
        historyFile = new File(dataDir, "history.tsv");
        if (!wordFile.exists()) Files.write(wordFile.toPath(), List.of(FIRST_WORDS), StandardCharsets.UTF_8);
        if (historyFile.exists()) {
            for (String line : Files.readAllLines(historyFile.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 3);
                if (parts.length < 3) continue;
                try {
                    long[] entry = {Long.parseLong(parts[0]), Long.parseLong(parts[1])};
                    history.put(parts[2], entry);
                    order = Math.max(order, entry[1]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        BackendServer.log("words: " + wordFile + ", history " + historyFile);
    }

    synchronized void remember(String word) {
        word = clean(word);
        if (word.isEmpty()) return;
        count(word, 1);
        lastKey = null;
        save();
    }

    synchronized List<String> hot() {
        List<String> ranked = ranked();
        return ranked.subList(0, Math.min(HOT_SIZE, ranked.size()));
    }

    /** The suggestions for key, then key joins the history. */
    synchronized List<String> suggest(String key) {
        key = clean(key);
        List<String> found = new ArrayList<>();
        if (key.isEmpty()) return found;
        String lower = key.toLowerCase(Locale.ROOT);
        List<String> later = new ArrayList<>();
        for (String word : ranked()) {
            String lowerWord = word.toLowerCase(Locale.ROOT);
            if (lowerWord.startsWith(lower)) found.add(word);
            else if (lowerWord.contains(lower)) later.add(word);
        }
        found.addAll(later);
        if (lastKey != null && (key.startsWith(lastKey) || lastKey.startsWith(key))) count(lastKey, -1);
        count(key, 1);
        lastKey = key;
        save();
        return new ArrayList<>(found.subList(0, Math.min(SUGGEST_SIZE, found.size())));
    }

    /** History words by count and recency, then the word file's words not among them. */
    private List<String> ranked() {
        List<String> words = new ArrayList<>(history.keySet());
        words.sort(Comparator.<String>comparingLong(word -> history.get(word)[0])
                .thenComparingLong(word -> history.get(word)[1]).reversed());
        try {
            for (String line : Files.readAllLines(wordFile.toPath(), StandardCharsets.UTF_8)) {
                String word = clean(line);
                if (!word.isEmpty() && !words.contains(word)) words.add(word);
            }
        } catch (IOException e) {
            BackendServer.log("words: cannot read " + wordFile + ": " + e.getMessage());
        }
        return words;
    }

    private void count(String word, int delta) {
        long[] entry = history.computeIfAbsent(word, w -> new long[2]);
        entry[0] += delta;
        if (entry[0] <= 0) history.remove(word);
        else if (delta > 0) entry[1] = ++order;
    }

    private void save() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, long[]> entry : history.entrySet()) {
            lines.add(entry.getValue()[0] + "\t" + entry.getValue()[1] + "\t" + entry.getKey());
        }
        try {
            Files.write(historyFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            BackendServer.log("words: cannot write " + historyFile + ": " + e.getMessage());
        }
    }

    private static String clean(String word) {
        return word == null ? "" : word.replaceAll("\\s+", " ").trim();
    }
}
