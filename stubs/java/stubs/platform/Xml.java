// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.util.Arrays;
import java.util.List;

/** writes the compact XML of the answers: no whitespace between tags, no empty elements (part of the stand-in) */
final class Xml {

    private final StringBuilder sb = new StringBuilder();

    Xml raw(String text) {
        sb.append(text);
        return this;
    }

    Xml open(String tag) {
        sb.append('<').append(tag).append('>');
        return this;
    }

    Xml close(String tag) {
        sb.append("</").append(tag).append('>');
        return this;
    }

    /** an element with a value; nothing for null or an empty value */
    Xml el(String tag, Object value) {
        if (value != null && !String.valueOf(value).isEmpty()) {
            open(tag).raw(escape(String.valueOf(value))).close(tag);
        }
        return this;
    }

    /**
     * the child elements of a data item as they are, except the named ones: leaves with their attributes and text,
     * nested items with their own children (an item's own attributes are the server's and are not written)
     */
    Xml fields(Element item, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        for (Node node = item.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element) || skipped.contains(node.getNodeName())) {
                continue;
            }
            Element child = (Element) node;
            if (Platform.children(child, null).isEmpty()) {
                String text = child.getTextContent().trim();
                if (text.isEmpty()) {
                    continue;
                }
                sb.append('<').append(child.getTagName());
                NamedNodeMap attributes = child.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    sb.append(' ').append(attributes.item(i).getNodeName()).append("=\"")
                            .append(escape(attributes.item(i).getNodeValue())).append('"');
                }
                sb.append('>').append(escape(text)).append("</").append(child.getTagName()).append('>');
            } else {
                open(child.getTagName()).fields(child).close(child.getTagName());
            }
        }
        return this;
    }

    /** a whole data item */
    Xml item(Element item, String... skip) {
        return open(item.getTagName()).fields(item, skip).close(item.getTagName());
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
