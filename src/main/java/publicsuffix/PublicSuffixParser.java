package publicsuffix;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

/**
 Parser which parses provided source into {@link ImmutableMap} where keys represent
 public suffix names and values are the {@link PublicSuffixType} of each suffix.
 */
public abstract class PublicSuffixParser {

    /**
     * Joins with no separator. Because push adds at the front, the joined key starts with the
     * newest (deepest) reversed label.
     */
    public static final Joiner joiner = Joiner.on("");

    /**
     * Reads one node starting at pos and adds keys for it and its children to tree. Returns the
     * characters consumed, including the closing marker. Example: "ab!" at 0 stores "ba" and
     * returns 3.
     */
    public static int parseRule(
            ArrayDeque<StringBuilder> branch,
            String str,
            int pos,
            ImmutableMap.Builder<String, PublicSuffixType> tree
    ) {
        int len = str.length();
        char autorizationChar = 0;
        int child = pos;
        for (; child < len; child++) {
            autorizationChar = str.charAt(child);
            // These five characters end a label. If none is found, the last character read stays
            // in autorizationChar.
            if (autorizationChar == '&' || autorizationChar == '?' || autorizationChar == '!' || autorizationChar == ':' || autorizationChar == ',') {
                break;
            }
        }
        CharSequence part = str.subSequence(pos, child);
        // Labels are stored reversed, and branch holds the path from this node back to the
        // top-level rule.
        branch.push(new StringBuilder(part).reverse());
        // '&' only prefixes children and adds no key. Empty joined keys are never stored.
        boolean addSuffixToSet = (
                autorizationChar == '!' || autorizationChar == '?' || autorizationChar == ':' || autorizationChar == ','
        );
        if (addSuffixToSet) {
            String set = joiner.join(branch);
            if (set.length() > 0) {
                PublicSuffixType type = PublicSuffixType.fromCode(autorizationChar);
                tree.put(set, type);
            }
        }
        child++;
        // '?' and ',' close the node with no children. After '!', ':' or '&', children are read
        // until one of them ends with '?' or ','.
        if (autorizationChar != '?' && autorizationChar != ',') {
            while (child < len) {
                int readChar = parseRule(branch, str, child, tree);
                child += readChar;
                if (str.charAt(child) == '?' || str.charAt(child) == ',') {
                    child++;
                    break;
                }
            }
        }
        // Drops this label so siblings see only the parent path.
        branch.pop();
        return child - pos;
    }

    public static ImmutableMap<String, PublicSuffixType> parse(String s) {
        ImmutableMap.Builder<String, PublicSuffixType> publicSuffixesTree = ImmutableMap.builder();
        int len = s.length();
        int i = 0;
        while (i < len) {
            // Each top-level rule starts with an empty path.
            ArrayDeque<StringBuilder> branch = Queues.newArrayDeque();
            int readBytes = parseRule(branch, s, i, publicSuffixesTree);
            i += readBytes;
        }
        // Throws IllegalArgumentException if the same key was put twice.
        return publicSuffixesTree.buildOrThrow();
    }
}
