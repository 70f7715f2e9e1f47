/*
 * Stand-in for the vastparser library's parser (the library cannot be had): reads one VAST document (the first
 * <Ad>, InLine or Wrapper) into a VastAd: Impression, Error, Linear Duration, TrackingEvents, VideoClicks
 * (ClickThrough, ClickTracking), MediaFiles and CompanionAds (StaticResource with creativeType, creativeView
 * tracking, CompanionClickThrough, CompanionClickTracking). Fetching and following wrappers is the caller's job.
 */
package com.belbelix.vastparser;

import com.belbelix.vastparser.model.CompanionAd;
import com.belbelix.vastparser.model.MediaFile;
import com.belbelix.vastparser.model.VastAd;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class VastParser {

    public static VastAd parse(String xml) throws VastValidationException {
        Element ad;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            ad = first(doc.getDocumentElement(), "Ad");
        } catch (Exception e) {
            throw new VastValidationException("Cannot parse VAST: " + e, ErrorCodes.XML_PARSING_ERROR);
        }
        if (ad == null) {
            throw new VastValidationException("VAST without Ad", ErrorCodes.NO_VAST_RESPONSE_AFTER_WRAPPER);
        }
        VastAd vast = new VastAd();
        Element body = first(ad, "InLine");
        if (body == null) {
            body = first(ad, "Wrapper");
            if (body == null) {
                throw new VastValidationException("Ad without InLine or Wrapper", ErrorCodes.XML_PARSING_ERROR);
            }
            vast.wrapper = true;
            vast.adTagUri = text(first(body, "VASTAdTagURI"));
        }
        vast.impressions.addAll(texts(body, "Impression"));
        vast.errors.addAll(texts(body, "Error"));

        Element linear = first(body, "Linear");
        if (linear != null) {
            vast.duration = duration(text(first(linear, "Duration")));
            addTracking(linear, vast.trackingEvents);
            Element clicks = first(linear, "VideoClicks");
            if (clicks != null) {
                vast.clickThrough = text(first(clicks, "ClickThrough"));
                vast.clickTracking.addAll(texts(clicks, "ClickTracking"));
            }
            for (Element m : all(linear, "MediaFile")) {
                MediaFile file = new MediaFile();
                file.url = text(m);
                file.type = m.getAttribute("type");
                file.width = parseInt(m.getAttribute("width"));
                file.height = parseInt(m.getAttribute("height"));
                vast.mediaFiles.add(file);
            }
        }
        for (Element c : all(body, "Companion")) {
            CompanionAd companion = new CompanionAd();
            Element resource = first(c, "StaticResource");
            if (resource != null) {
                companion.staticResource = text(resource);
                companion.creativeType = resource.getAttribute("creativeType");
            }
            addTracking(c, companion.trackingEvents);
            companion.clickThrough = text(first(c, "CompanionClickThrough"));
            companion.clickTracking.addAll(texts(c, "CompanionClickTracking"));
            vast.companionAds.add(companion);
        }
        return vast;
    }

    static void addTracking(Element parent, Map<String, List<String>> events) {
        for (Element t : all(parent, "Tracking")) {
            String event = t.getAttribute("event");
            if (!events.containsKey(event)) events.put(event, new ArrayList<String>());
            events.get(event).add(text(t));
        }
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in ms. */
    static long duration(String value) {
        if (value == null) return 0;
        String[] parts = value.split(":");
        if (parts.length != 3) return 0;
        try {
            return (long) ((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2])) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static List<Element> all(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    static Element first(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? (Element) nodes.item(0) : null;
    }

    static List<String> texts(Element parent, String tag) {
        List<String> list = new ArrayList<>();
        for (Element e : all(parent, tag)) {
            String t = text(e);
            if (t != null) list.add(t);
        }
        return list;
    }

    static String text(Node node) {
        if (node == null) return null;
        String t = node.getTextContent().trim();
        return t.isEmpty() ? null : t;
    }
}
