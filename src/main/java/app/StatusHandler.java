package app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX callbacks that set StatusParser.status from the text that follows an FS start tag.
 */
final class StatusHandler extends DefaultHandler
{
    private StatusParser parser;
    
    StatusHandler(StatusParser parser) 
    {
        super();
        this.parser = parser;        
    }

    public final 
    void startElement(String namespaceURI, String localName, String qName, Attributes attr) 
    {
        
        // Text is collected from an FS start until the next start or end tag.
        StatusParser.setInStatusTag(parser, qName.equals("FS"));
    }
    
    public final void endElement(String namespaceURI, String localName, String qName)
    {
        StatusParser.setInStatusTag(parser, false);
    }
    
    public final void characters(char[] ch, int start, int length)
    {
        // determine where we are and extract relevant data
        if (StatusParser.isInStatusTag(parser))
        {
            // The parser may split the text over several calls (at an entity reference, for
            // example), so each piece is appended; parse trims the whole.
            String myText = new String(ch, start, length);
            parser.status = parser.status + myText;
        }
         
    }
}
