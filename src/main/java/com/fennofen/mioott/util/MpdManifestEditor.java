package com.fennofen.mioott.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MpdManifestEditor {
	
	/******
     * Removes all video representations from the first AdaptationSet of an mpd manifest file and keeps
     * only the last one whose bandwidth lies between 1048576 and 1572864 (the first one when none does, as
     * DownloadService picks), followed by a copy of it.
     * @param mpdParseFile - path of the mpd manifest file, rewritten in place
     ******/
	public static void filterMpdRepresentations(String mpdParseFile) {
    	try {
    		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
    		try {
    			// If the parser rejects these features, the failure is ignored and parsing goes
    			// ahead with the parser's defaults.
    			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		} catch (ParserConfigurationException ignored) {
    			// Parser does not support these features.
    		}
    		
      	    DocumentBuilder builder = builderFactory.newDocumentBuilder();
      	    Document mpdParseDoc = builder.parse(new FileInputStream(mpdParseFile));
      	    mpdParseDoc.normalize();
 
      	    NodeList representations = mpdParseDoc.getElementsByTagName("Representation");
      	    NodeList adaptationSets = mpdParseDoc.getElementsByTagName("AdaptationSet");
      	    
      	    // getElementsByTagName returns a live list. Nodes are collected first and removed
      	    // afterwards, because removing inside the loop would shift indices and skip entries.
      	    List<Element> removableRepesentatioins = new ArrayList<Element>();
      	    Element selectedRepresentation = null;
      	    
      	    // The range is inclusive, from 1024*1024 to 1.5 times that. A bandwidth of 1200000 is
      	    // kept and 2000000 is removed. A later match overwrites an earlier one, so the last
      	    // one in document order wins; with no match, the first video representation is kept.
      	    int minVideoBandwidth = 1048576;
      	    int maxVideoBandwidth = 1572864;
      	    
      	    // Representations without an audioSamplingRate attribute are treated as video
      	    for (int i = 0; i < representations.getLength(); i++) {
      	    	Element representation = (Element) representations.item(i);
      	    	if (!representation.hasAttribute("audioSamplingRate")) {
      	    		removableRepesentatioins.add(representation);
      	    		// A missing or non-numeric bandwidth makes parseInt throw
      	    		// NumberFormatException. None of the catch blocks below handle it.
      	    		int representationBandwidth = Integer.parseInt(representation.getAttribute("bandwidth")); 
      	    		if(selectedRepresentation == null || representationBandwidth >= minVideoBandwidth && representationBandwidth <= maxVideoBandwidth )
      	    			selectedRepresentation = representation;
      	    	}
      	    }
      	    
      	    // Every video representation must be a direct child of the first AdaptationSet.
      	    // Otherwise removeChild throws DOMException, which is also not caught.
      	    for (Node removable : removableRepesentatioins)
      	    	adaptationSets.item(0).removeChild(removable);
      	    // With no video representation at all, null reaches appendChild here. The resulting
      	    // unchecked exception is not caught below.
      	    adaptationSets.item(0).appendChild(selectedRepresentation);
      	    
      	    // Append a copy of the last child of the first AdaptationSet
      	    Node cloned = adaptationSets.item(0).getLastChild().cloneNode(true);
      	    // selectedRepresentation was just appended, so this clones it deeply, attributes
      	    // included. The set ends with two identical representations.
      	    adaptationSets.item(0).appendChild(cloned);
      	    
      	    TransformerFactory transformerFactory = TransformerFactory.newInstance();
      	    Transformer transformer = transformerFactory.newTransformer();
      	    DOMSource source = new DOMSource(mpdParseDoc);
      	    // The output overwrites the input path.
      	    StreamResult result = new StreamResult(new File(mpdParseFile));
      	    transformer.transform(source, result);
      	  
    	} catch (ParserConfigurationException e) {
    	    // Checked failures are printed and swallowed here, so the caller gets no signal that
    	    // the edit did not happen.
    	    e.printStackTrace();
    	} catch (SAXException e) {
    	    e.printStackTrace();
    	} catch (IOException e) {
    	    e.printStackTrace();
    	} catch (TransformerConfigurationException e) {
    	    e.printStackTrace();
    	} catch (TransformerException e) {
    	    e.printStackTrace();
    	}
    	  
	}
}
