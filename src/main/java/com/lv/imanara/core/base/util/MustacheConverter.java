/*
 * Renders a small Mustache subset in HTML templates. Keywords and lists are collected with
 * addKeyword and addList and stay until clear, so one instance can render several templates with
 * the same data. convert2 calls render, which first replaces every section by rendering its body
 * recursively. It then fills the remaining variables from the current list element's public fields
 * or from the keywords.
 */
package com.lv.imanara.core.base.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTMLテンプレートのMustache記法を変換する。
 * <ul>
 * <li>{{キーワード}} … 追加したキーワードの値に置き換える（未定義は空文字）</li>
 * <li>{{#キーワード}}…{{/キーワード}} … 値が "true" の時だけ中身を出力する</li>
 * <li>{{^キーワード}}…{{/キーワード}} … 値が "true" でない時だけ中身を出力する</li>
 * <li>{{#list}}…{{/list}} … addList したリストの要素ごとに中身を出力する（{{.}} は要素、{{名前}} は要素のフィールド）</li>
 * </ul>
 */
public class MustacheConverter {

    private static final String LIST_NAME = "list";

    /**
     * The closing tag must repeat the opening name through the backreference, DOTALL lets a body
     * span lines, and the lazy body stops at the first matching close tag.
     */
    private static final Pattern SECTION = Pattern.compile("\\{\\{([#^])\\s*([\\w.]+)\\s*\\}\\}(.*?)\\{\\{/\\s*\\2\\s*\\}\\}", Pattern.DOTALL);
    private static final Pattern VARIABLE = Pattern.compile("\\{\\{\\s*([\\w.]+)\\s*\\}\\}");

    private final Map<String, String> keywords = new HashMap<>();
    private final List<Object> lists = new ArrayList<>();

    public void addKeyword(String keyword, String attribute) {
        keywords.put(keyword, attribute);
    }

    public void addList(Object list) {
        lists.add(list);
    }

    public void clear() {
        keywords.clear();
        lists.clear();
    }

    /**
     * テンプレートを変換する。
     */
    public String convert2(String template) {
        if (template == null) {
            return null;
        }
        return render(template, null);
    }

    private String render(String template, Object item) {
        Matcher section = SECTION.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (section.find()) {
            boolean inverted = "^".equals(section.group(1));
            String name = section.group(2);
            String body = section.group(3);
            StringBuilder out = new StringBuilder();
            // The list section is expanded only at top level; inside a list element, {{#list}} is
            // treated like any other name.
            if (LIST_NAME.equals(name) && item == null) {
                List<Object> items = listItems();
                // {{#list}} with elements renders the body once per element, and {{^list}} renders
                // it once, with no element, when the lists are empty; the other two combinations
                // output nothing.
                if (inverted == items.isEmpty()) {
                    if (inverted) {
                        out.append(render(body, null));
                    } else {
                        for (Object element : items) {
                            out.append(render(body, element));
                        }
                    }
                }
            } else if (inverted != "true".equals(value(name, item))) {
                out.append(render(body, item));
            }
            // quoteReplacement keeps $ and backslashes in the rendered text from being read as
            // group references.
            section.appendReplacement(sb, Matcher.quoteReplacement(out.toString()));
        }
        section.appendTail(sb);

        Matcher variable = VARIABLE.matcher(sb.toString());
        StringBuffer result = new StringBuffer();
        while (variable.find()) {
            String value = value(variable.group(1), item);
            // Names with no value become empty text.
            variable.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
        }
        variable.appendTail(result);
        return result.toString();
    }

    private List<Object> listItems() {
        List<Object> items = new ArrayList<>();
        for (Object list : lists) {
            // Every added list is flattened in order, so [a, b] then [c] yields a, b, c; arrays of
            // any element type are read through reflection, and other objects are ignored.
            if (list instanceof Iterable) {
                for (Object element : (Iterable<?>) list) {
                    items.add(element);
                }
            } else if (list != null && list.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(list); i++) {
                    items.add(Array.get(list, i));
                }
            }
        }
        return items;
    }

    private String value(String name, Object item) {
        if (item != null) {
            if (".".equals(name)) {
                return String.valueOf(item);
            }
            try {
                // getField finds only public fields, inherited ones included; a field whose value
                // is null yields null without falling back to the keywords.
                Field field = item.getClass().getField(name);
                Object value = field.get(item);
                return value == null ? null : String.valueOf(value);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // 要素にないキーはキーワードから探す
            }
        }
        return keywords.get(name);
    }
}
