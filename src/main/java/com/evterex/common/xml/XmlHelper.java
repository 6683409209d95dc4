/*
 * Small XML helpers shared by the mods: getDocument parses a stream into a namespace-aware DOM,
 * and queryAsArray runs an XPath query and returns the matching nodes in document order. Queries
 * may use the namespace prefixes registered with addNamespacePrefix (RegionManager registers its
 * own for the region files) until clearNamespacePrefixes removes them; unprefixed names match
 * elements outside any namespace, as in the wiki's API replies.
 */
package com.evterex.common.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlHelper
{
    /**
     * Prefix to namespace URI, read by every query; the wiki threads query while the game thread
     * sets and clears the region prefixes, hence the concurrent map.
     */
    private static Map<String, String> namespacePrefixes = new ConcurrentHashMap<String, String>();

    /**
     * Resolves the registered prefixes for XPath
     */
    private static NamespaceContext namespaceContext = new NamespaceContext()
    {
        @Override
        public String getNamespaceURI(String prefix)
        {
            String uri = XmlHelper.namespacePrefixes.get(prefix);
            return uri != null ? uri : XMLConstants.NULL_NS_URI;
        }

        @Override
        public String getPrefix(String namespaceURI)
        {
            return null;
        }

        @Override
        public Iterator<String> getPrefixes(String namespaceURI)
        {
            return Collections.<String>emptyList().iterator();
        }
    };

    /**
     * Parses the stream into a document; the stream is read to its end but not closed
     */
    public static Document getDocument(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(inputStream);
    }

    /**
     * Returns the nodes the XPath expression selects, in document order, or an empty list
     */
    public static ArrayList<Node> queryAsArray(Document document, String xpath)
    {
        XPath query = XPathFactory.newInstance().newXPath();
        query.setNamespaceContext(XmlHelper.namespaceContext);

        try
        {
            NodeList nodes = (NodeList)query.evaluate(xpath, document, XPathConstants.NODESET);
            ArrayList<Node> result = new ArrayList<Node>();

            for (int i = 0; i < nodes.getLength(); i++)
            {
                result.add(nodes.item(i));
            }

            return result;
        }
        catch (XPathExpressionException ex)
        {
            throw new IllegalArgumentException("Bad XPath expression " + xpath, ex);
        }
    }

    /**
     * Lets queries use prefix for the namespace uri
     */
    public static void addNamespacePrefix(String prefix, String uri)
    {
        XmlHelper.namespacePrefixes.put(prefix, uri);
    }

    /**
     * Removes every registered prefix
     */
    public static void clearNamespacePrefixes()
    {
        XmlHelper.namespacePrefixes.clear();
    }
}
