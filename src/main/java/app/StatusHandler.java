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
        
        if (qName.equals("FS"))
        {
            StatusParser.setInStatusTag(parser, true);
        }
         
    }
    
    public final void characters(char[] ch, int start, int length)
    {
        // determine where we are and extract relevant data
        if (StatusParser.isInStatusTag(parser))
        {
            // set the relevant variable and ensure inStatusTag is reset (so that
            // data beyond any inner tags is not collected)
            String myText = new String(ch, start, length);
            // Only the first characters call after FS is kept. If the parser splits the text over
            // several calls, the rest is dropped.
            parser.status = myText.trim();
            StatusParser.setInStatusTag(parser, false);
        }
         
    }
}
