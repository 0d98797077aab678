/*
 * Unpacks an EPUB into a per-book cache folder and reads container.xml, the OPF package file and
 * the NCX table of contents to build an EpubInfo with title, cover, NCX path and chapters. It also
 * turns each chapter's HTML into a plain-text cache file. parseEpub reuses one pull parser for the
 * three documents in that order, since each step needs a path found by the step before. Each path
 * taken from the book is checked with isInsideDir against the unzip folder before it is kept.
 * extractText handles one chapter at a time: it writes a ".eb" text file beside the HTML and, when
 * images occur, a ".im" JSON array of their paths, with ParseState carrying body, newline and
 * image-counter state between the tag handlers.
 */
package com.tormedex.reader.page;

import android.text.TextUtils;

import com.tormedex.reader.model.EpubChapter;
import com.tormedex.reader.model.EpubInfo;
import com.tormedex.reader.util.CloseUtils;
import com.tormedex.reader.util.FileIOUtils;
import com.tormedex.reader.util.ReLog;
import com.tormedex.reader.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EpubParser {
    /**
     * File endings accepted as chapter HTML; ".html" is tried before ".xhtml" in both
     * normalizeChapterPath and isHtmlFile.
     */
    private static final String[] htmlSuffixes = new String[]{".html", ".xhtml"};

    public EpubParser() {
    }

    /**
     * The ".eb" file holds a chapter's extracted text; in extractText, its existence alone counts
     * as a cache hit.
     */
    private static String withEbSuffix(String orgPath) {
        return orgPath + ".eb";
    }

    /**
     * The ".im" file holds a JSON array of image paths, in the same order as their placeholder
     * characters in the ".eb" text.
     */
    public static String withImSuffix(String orgPath) {
        return orgPath + ".im";
    }

    /**
     * Returns the path of the chapter's text file: the existing ".eb" path as built, the absolute
     * path of a freshly written one, or htmlPath unchanged if parsing or writing throws. Only
     * start tags, end tags and text are handled; other events such as comments fall through the
     * switch.
     */
    public static String extractText(String htmlPath) {
        // Cache: reuse previously extracted text if .eb file exists
        String ebPath = withEbSuffix(htmlPath);
        File ebFile = new File(ebPath);
        if (ebFile.exists()) {
            return ebPath;
        }

        File file = new File(htmlPath);
        StringBuilder writer = new StringBuilder();
        JSONArray images = new JSONArray();
        InputStream inputStream = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            inputStream = new FileInputStream(file);
            // Input is decoded as UTF-8.
            parser.setInput(inputStream, "utf-8");

            int event = parser.getEventType();
            String tag;
            ParseState state = new ParseState();

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events; only the tag branches use it.
                tag = parser.getName();

                switch (event) {
                case XmlPullParser.START_TAG:
                    handleStartTag(file, writer, images, parser, state, tag);
                    break;
                case XmlPullParser.END_TAG:
                    handleEndTag(state, tag);
                    break;
                case XmlPullParser.TEXT:
                    handleText(writer, parser, state);
                    break;
                }

                event = parser.next();
            }

            // The text file is written only after the whole document has parsed, so an exception
            // midway leaves no ".eb" and the next call parses again.
            FileIOUtils.writeFileFromString(ebFile, writer.toString());
            // A chapter without images gets no ".im" file.
            if (images.length() > 0) {
                FileIOUtils.writeFileFromString(new File(withImSuffix(htmlPath)), images.toString());
            }

            return ebFile.getAbsolutePath();
        } catch (Exception ex) {
            ReLog.printStackTrace(ex);
        } finally {
            CloseUtils.closeIO(inputStream);
        }

        return htmlPath;
    }

    /**
     * 解析状态
     */
    private static class ParseState {
        /**
         * Gates all text and line-break output, so content outside the body is dropped; set by the
         * body start tag and cleared by its end tag.
         */
        private boolean inBody = false;
        /**
         * Set when a paragraph or heading closes inside the body; the next paragraph or heading
         * start turns it into one newline, so a break falls between consecutive blocks but not
         * after the last one.
         */
        private boolean pendingNewline = false;
        /**
         * Number of images placed so far, which is also the offset of the next placeholder
         * character.
         */
        private int imageIndex = 0;
    }

    /**
     * 处理XML开始标签
     */
    private static void handleStartTag(File file, StringBuilder writer, JSONArray images,
                                       XmlPullParser parser, ParseState state, String tag) {
        if (tag == null) {
            return;
        }

        // Any tag name starting with "h", as h1 to h6 do, is treated as a block like "p". The
        // branches are tried in order, so the "h" and "l" prefixes are matched before "im" and
        // "body".
        if ("p".equals(tag) || tag.startsWith("h")) {
            if (state.pendingNewline) {
                writer.append('\n');
                state.pendingNewline = false;
            }
        } else if ("br".equals(tag) || tag.startsWith("l")) {
            if (state.inBody) {
                writer.append('\n');
            }
        } else if (tag.startsWith("im")) {
            state.imageIndex = appendImage(file, writer, images, state.imageIndex, parser);
        } else if ("body".equals(tag)) {
            state.inBody = true;
        }
    }

    /**
     * 处理XML结束标签
     */
    private static void handleEndTag(ParseState state, String tag) {
        if (tag == null) {
            return;
        }

        if ("body".equals(tag)) {
            state.inBody = false;
        } else if (("p".equals(tag) || tag.startsWith("h")) && state.inBody) {
            state.pendingNewline = true;
        }
    }

    /**
     * 处理文本内容
     */
    private static void handleText(StringBuilder writer, XmlPullParser parser, ParseState state) {
        String text = parser.getText();
        // Each text event in the body starts with a newline even when its content is dropped, so
        // whitespace-only text or a lone "\n" adds just that newline.
        if (text != null && state.inBody) {
            writer.append("\n");
            if (!"\n".equals(text) && text.trim().length() > 0) {
                writer.append(text);
            }
        }
    }

    private static int appendImage(File file, StringBuilder writer, JSONArray images, int index, XmlPullParser parser) {
        // The source is looked up as "src", then "href", then "xlink:href"; with namespace
        // awareness off, the prefixed name is matched as written.
        String path = parser.getAttributeValue(null, "src");
        if (path == null) {
            path = parser.getAttributeValue(null, "href");
        }

        if (path == null) {
            path = parser.getAttributeValue(null, "xlink:href");
        }

        if (path != null) {
            // 图片在文本中以私有区字符占位
            int absolutePath = 0xf000 + index;
            images.put(file.getParent() + File.separator + path);
            writer.append((char) absolutePath);
            ++index;
        }

        return index;
    }

    /**
     * Deletes a folder tree bottom-up and reports success. A null argument gives false, a missing
     * path true, and a plain file false without deleting it. The walk stops at the first child
     * that cannot be removed and leaves the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        } else if (!file.exists()) {
            return true;
        } else if (!file.isDirectory()) {
            return false;
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        if (!f.delete()) {
                            return false;
                        }
                    } else if (f.isDirectory() && !deleteRecursively(f)) {
                        return false;
                    }
                }

            }
            // Runs only after each child has been removed, since File.delete fails on a non-empty
            // folder.
            return file.delete();
        }
    }

    /**
     * Returns a fully checked EpubInfo or null. The book is unpacked under cachePath +
     * "epub/cache/<hash of epubPath>.dzepub", so cachePath must end with a separator. The same
     * epubPath always maps to the same folder, and each call extracts the book again.
     */
    public static EpubInfo parseEpub(String epubPath, String cachePath) {
        EpubInfo epubInfo = null;
        File file = new File(epubPath);
        String cacheDir = cachePath + "epub/cache/" + epubPath.hashCode() + ".dzepub";
        File unzipDir = new File(cacheDir + "/unzip/");
        File tempDir = new File(cacheDir + "/temp/");

        try {
            // The old extraction is removed first so the rename below has a free target.
            if (unzipDir.exists()) {
                deleteRecursively(unzipDir);
            }

            // Unzipping into temp and renaming afterwards means the unzip folder appears only once
            // extraction has finished; a failed rename returns null.
            ZipUtils.unzipFile(file, tempDir);
            if (!tempDir.renameTo(unzipDir)) {
                return null;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            String rootfilePath = findRootfilePath(unzipDir, parser);
            // The OPF path from container.xml must resolve inside unzipDir; an empty path or one
            // that escapes the folder stops parsing.
            if (TextUtils.isEmpty(rootfilePath) || !isInsideDir(unzipDir, unzipDir + "/" + rootfilePath)) {
                return null;
            }

            epubInfo = parseOpf(unzipDir, rootfilePath, parser);
            // A book without an NCX inside the unzip folder is rejected, since chapters come only
            // from the NCX.
            if (epubInfo == null || TextUtils.isEmpty(epubInfo.ncxPath) || !isInsideDir(unzipDir, epubInfo.ncxPath)) {
                return null;
            }

            // A cover path that escapes the folder is dropped rather than failing the book.
            if (epubInfo.cover != null && !isInsideDir(unzipDir, epubInfo.cover)) {
                epubInfo.cover = null;
            }

            // Chapters pointing outside the folder are filtered out one by one; if none remain,
            // control falls through to return null.
            ArrayList<EpubChapter> parsedChapters = parseNcx(epubInfo.ncxPath, parser);
            ArrayList<EpubChapter> chapters = new ArrayList<>();
            if (parsedChapters != null) {
                for (EpubChapter chapter : parsedChapters) {
                    if (isInsideDir(unzipDir, chapter.path)) {
                        chapters.add(chapter);
                    }
                }
            }
            if (chapters.size() > 0) {
                epubInfo.chapters = chapters;
                return epubInfo;
            }
        } catch (Exception ex) {
            ReLog.printStackTrace(ex);
        }

        return null;
    }

    /**
     * True only when the canonical form of path starts with baseDir's canonical path plus a
     * separator. So baseDir itself, and a sibling sharing its prefix such as "unzip2" next to
     * "unzip", are not inside. Canonical resolution collapses ".." first, so "unzip/../x" counts
     * as outside. An IOException gives false.
     */
    private static boolean isInsideDir(File baseDir, String path) {
        if (path == null) {
            return false;
        }
        try {
            String base = baseDir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Scans META-INF/container.xml for the first rootfile element and returns its full-path
     * attribute, relative to the unzip folder. Returns null when the file is missing or
     * unreadable, or has no rootfile.
     */
    private static String findRootfilePath(File file, XmlPullParser parser) {
        String rootfilePath = null;
        InputStream inputStream = null;

        try {
            File containerXml = new File(file + "/META-INF/container.xml");
            int eventType;
            inputStream = new FileInputStream(containerXml);
            parser.setInput(inputStream, "utf-8");
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && TextUtils.equals(parser.getName(), "rootfile")) {
                    rootfilePath = parser.getAttributeValue(null, "full-path");
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception ex) {
            ReLog.printStackTrace(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ReLog.printStackTrace(ex);
                }
            }
        }

        return rootfilePath;
    }

    /**
     * Reads the OPF for the title, the cover id and the manifest items. The result is null only if
     * opening the file or setting the input fails; a later parse error returns whatever fields
     * were filled so far, which parseEpub then checks.
     */
    private static EpubInfo parseOpf(File file, String rootfilePath, XmlPullParser parser) {
        EpubInfo epubInfo = null;
        InputStream inputStream = null;

        try {
            File opf = new File(file + "/" + rootfilePath);
            int eventType;
            inputStream = new FileInputStream(opf);
            parser.setInput(inputStream, "utf-8");
            epubInfo = new EpubInfo();
            // The cover meta must come before its manifest item, because each item is compared
            // with the coverId known at that moment.
            String coverId = null;

            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (TextUtils.equals(tag, "dc:title")) {
                        // nextText consumes the title's text together with its end tag.
                        epubInfo.title = parser.nextText();
                    } else if (TextUtils.equals(tag, "meta")) {
                        if (TextUtils.equals(parser.getAttributeValue(null, "name"), "cover")) {
                            coverId = parser.getAttributeValue(null, "content");
                        }
                    } else if (TextUtils.equals(tag, "item")) {
                        parseManifestItem(parser, epubInfo, opf, coverId);
                    }

                    // Parsing stops as soon as isOpfParsed reports true, so later items are never
                    // read.
                    if (epubInfo.isOpfParsed()) {
                        break;
                    }
                }
                eventType = parser.next();
            }

        } catch (Exception ex) {
            ReLog.printStackTrace(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ReLog.printStackTrace(ex);
                }
            }
        }

        return epubInfo;
    }

    /**
     * Manifest hrefs are relative to the OPF's folder and are joined with "/". Any href ending in
     * ".ncx" sets ncxPath, so the last such item read wins.
     */
    private static void parseManifestItem(XmlPullParser parser, EpubInfo epubInfo, File opf, String coverId) {
        String id = parser.getAttributeValue(null, "id");
        String href = parser.getAttributeValue(null, "href");
        if (href != null && TextUtils.equals(id, coverId)) {
            epubInfo.cover = opf.getParent() + "/" + href;
        }

        if (href != null && href.endsWith(".ncx")) {
            epubInfo.ncxPath = opf.getParent() + "/" + href;
        }

    }

    /**
     * Builds the chapter list from navPoint elements in document order. A chapter is kept at its
     * closing navPoint if isAvailable holds and its path is new, so two entries for the same file
     * yield only the first. An error ends the scan but keeps the chapters collected so far.
     */
    private static ArrayList<EpubChapter> parseNcx(String ncxPath, XmlPullParser parser) {
        ArrayList<EpubChapter> chapters = new ArrayList<>();
        HashSet<String> seenChapterPaths = new HashSet<>();
        InputStream inputStream = null;

        try {
            File ncx = new File(ncxPath);
            int eventType;
            EpubChapter chapter = null;
            inputStream = new FileInputStream(ncx);
            parser.setInput(inputStream, "utf-8");
            eventType = parser.getEventType();
            String tag;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tag = parser.getName();

                switch (eventType) {
                case XmlPullParser.START_TAG:
                    chapter = parseNavTag(parser, ncx, chapter, tag);
                    break;
                case XmlPullParser.END_TAG:
                    if (TextUtils.equals(tag, "navPoint")) {
                        if (chapter != null && chapter.isAvailable() && seenChapterPaths.add(chapter.path)) {
                            chapters.add(chapter);
                        }

                        // Reset after each navPoint, so label or content tags outside one are
                        // ignored.
                        chapter = null;
                    }
                    break;
                }

                eventType = parser.next();
            }
        } catch (Exception ex) {
            ReLog.printStackTrace(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ReLog.printStackTrace(ex);
                }
            }

        }

        return chapters;
    }

    /**
     * Fills in the chapter under construction and returns it, because the caller holds the only
     * reference. A navPoint start replaces any chapter already in progress.
     */
    private static EpubChapter parseNavTag(XmlPullParser parser, File ncx, EpubChapter current, String tag) throws IOException, XmlPullParserException {
        if (TextUtils.equals(tag, "navPoint")) {
            current = new EpubChapter();
        } else if (TextUtils.equals(tag, "navLabel")) {
            // The label is read only if the next tag is "text". nextTag skips whitespace but
            // throws on other text, which ends the scan through parseNcx's catch.
            if (current != null && parser.nextTag() == XmlPullParser.START_TAG && TextUtils.equals(parser.getName(), "text")) {
                current.name = parser.nextText().trim();
            }
        } else if (TextUtils.equals(tag, "content")) {
            String path = parser.getAttributeValue(null, "src");
            if (current != null && path != null) {
                // src is relative to the NCX's folder. normalizeChapterPath cuts off any fragment,
                // and a src that is not HTML leaves path unset.
                String chapterPath = normalizeChapterPath(ncx.getParent() + "/" + path);
                if (!TextUtils.isEmpty(chapterPath)) {
                    current.path = chapterPath;
                    // The id is the hash of the normalised path, so entries for the same file
                    // share an id.
                    current.id = String.valueOf(chapterPath.hashCode());
                }
            }
        }

        return current;
    }

    /**
     * Cuts everything after the first HTML suffix. For example, "text/ch1.xhtml#sec2" neither ends
     * with nor contains ".html", then contains ".xhtml" and becomes "text/ch1.xhtml". Returns null
     * when neither suffix occurs.
     */
    private static String normalizeChapterPath(String chapterPath) {
        int count = htmlSuffixes.length;

        for (int i = 0; i < count; ++i) {
            String suffix = htmlSuffixes[i];
            if (chapterPath.endsWith(suffix)) {
                return chapterPath;
            }

            if (chapterPath.contains(suffix)) {
                return chapterPath.substring(0, chapterPath.indexOf(suffix)) + suffix;
            }
        }

        return null;
    }

    /**
     * Checks only the end of the name against the suffix list, and case matters, so "A.HTML" gives
     * false.
     */
    public static boolean isHtmlFile(String fileName) {
        String[] suffixes = htmlSuffixes;
        int count = suffixes.length;

        for (int i = 0; i < count; ++i) {
            String suffix = suffixes[i];
            if (fileName.endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }
}
