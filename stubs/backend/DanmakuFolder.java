/*
 * Stand-in for the danmaku comment API the app reads (preference danmaku_api): episode search and
 * comment files. Not a real server's code: written from what the app's DanmakuMatcher and danmaku
 * loader read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Danmaku comments kept as files in danmaku/TITLE/EPISODE.xml under the data folder (more files of
 * one episode as EPISODE-anything.xml), in the app's format {@code <i><d p="seconds,mode,size,color">text</d></i>}.
 * A search lists the titles whose folder name contains the asked title (or is contained in it),
 * ignoring case, with their episodes (only the asked one when an episode number is given); ids are
 * CRC32 values of the folder and file names, so they stay the same while files come and go. The
 * folder is read on every request, so files a person adds count at once.
 */
public final class DanmakuFolder {
    private static final Pattern EPISODE = Pattern.compile("^(\\d+)");
    private static final Pattern YEAR = Pattern.compile("(19|20)\\d{2}");
    private static final Pattern COMMENT = Pattern.compile("<d\\s");

    public final File dir;

    public DanmakuFolder(File dataDir) {
        dir = new File(dataDir, "danmaku");
    }

    /** Writes one sample title with two episodes when the folder does not exist yet. */
    public void createSample() throws IOException {
        if (dir.exists()) return;
        File title = new File(dir, "Sample Show");
        if (!title.mkdirs()) throw new IOException("cannot create " + title);
        String[] lines = {"Here we go", "Nice opening", "This part again", "Who else is watching", "Great scene",
                "The music!", "Ha ha", "Wait for it", "So good", "See you next episode"};
        int[] colors = {0xFFFFFF, 0xFFE000, 0x00CCFF, 0xFF6666, 0x66FF66};
        for (int episode = 1; episode <= 2; episode++) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<i>\n");
            for (int i = 0; i < 40; i++) {
                int mode = i % 10 == 4 ? 5 : i % 10 == 9 ? 4 : 1;
                xml.append(String.format(Locale.ROOT, "  <d p=\"%.1f,%d,25,%d\">%s (%d)</d>%n",
                        2 + i * 4.5, mode, colors[i % colors.length], lines[(i + episode) % lines.length], episode));
            }
            xml.append("</i>\n");
            Files.write(new File(title, episode + ".xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The folder names of the titles, in name order. */
    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        File[] folders = dir.listFiles(File::isDirectory);
        if (folders != null) for (File folder : folders) titles.add(folder.getName());
        titles.sort(String.CASE_INSENSITIVE_ORDER);
        return titles;
    }

    /** The reply of api/v2/search/episodes for a title and an episode number (0: all). */
    public JsonObject search(String anime, int episode) throws IOException {
        String want = anime.trim().toLowerCase(Locale.ROOT);
        JsonArray animes = new JsonArray();
        for (String title : titles()) {
            String have = title.toLowerCase(Locale.ROOT);
            if (want.isEmpty() || !(have.contains(want) || want.contains(have))) continue;
            JsonArray episodes = new JsonArray();
            for (File file : files(new File(dir, title))) {
                int number = number(file);
                if (episode > 0 && number != episode) continue;
                String base = file.getName().substring(0, file.getName().length() - 4);
                JsonObject item = new JsonObject();
                item.addProperty("episodeId", id(title + "/" + file.getName()));
                item.addProperty("episodeTitle", base.equals(String.valueOf(number)) ? "Episode " + number : base);
                item.addProperty("episodeNumber", number);
                item.addProperty("commentCount", comments(file));
                episodes.add(item);
            }
            if (episodes.size() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("animeId", id(title));
            item.addProperty("animeTitle", title);
            Matcher year = YEAR.matcher(title);
            if (year.find()) item.addProperty("startDate", year.group() + "-01-01");
            item.addProperty("source", "local");
            item.add("episodes", episodes);
            animes.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("animes", animes);
        return reply;
    }

    /** The comment file whose episodeId is id, or null. */
    public File comments(long id) {
        for (String title : titles()) {
            for (File file : files(new File(dir, title))) {
                if (id(title + "/" + file.getName()) == id) return file;
            }
        }
        return null;
    }

    /** The XML files of a title that start with an episode number, in number then name order. */
    private static List<File> files(File title) {
        File[] files = title.listFiles(file -> file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".xml") && number(file) > 0);
        if (files == null) return new ArrayList<>();
        Arrays.sort(files, (a, b) -> number(a) != number(b) ? Integer.compare(number(a), number(b)) : a.getName().compareTo(b.getName()));
        return Arrays.asList(files);
    }

    private static int number(File file) {
        Matcher matcher = EPISODE.matcher(file.getName());
        try {
            return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int comments(File file) throws IOException {
        Matcher matcher = COMMENT.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    private static long id(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
