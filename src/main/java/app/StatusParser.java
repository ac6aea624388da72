package app;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Pulls the trimmed text of the first text run inside an FS element out of an XML string. If
 * parsing fails, status keeps whatever was set before the failure.
 */
final class StatusParser
{        
    public String status; 
    private String xmlText;
    private boolean inStatusTag = false;
    
    StatusParser()
    {
    }
    
    public final String parse(String xml)
    {
        // Cleared first so an exception or a missing FS tag returns "" rather than an earlier
        // result.
        status = "";
        xmlText = new String(xml);
        parseXml();
        return status.trim();
    }
    
    private synchronized void parseXml() 
    {
        
        try 
        {   
            SAXParserFactory spf = SAXParserFactory.newInstance();
             // use the factory to create a parser (builder) and use
             // it to parse the supplied XML
            SAXParser parser = spf.newSAXParser();
             
            status = "";
            inStatusTag = false;
            
            StatusHandler handler = new StatusHandler(this);
            // HttpFetcher keeps each byte of the answer as one char, so ISO-8859-1 gives back the
            // bytes as sent, and the parser decodes them by the XML's own encoding.
            byte []barr = xmlText.getBytes("ISO-8859-1");
            ByteArrayInputStream bInStream = new ByteArrayInputStream(barr);
            parser.parse(new InputSource(bInStream), handler);
           
        } catch (Exception e)
        {
        	System.out.println("Exception in characters Stautus parser "+e);
            // output helpful exception information
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Static accessors let StatusHandler change the flag without the field being visible to it.
     */
    static void setInStatusTag(StatusParser statusParser, boolean inStatus)
    {
        statusParser.inStatusTag = inStatus;        
    }       

    static boolean isInStatusTag(StatusParser statusParser) 
    {
        return statusParser.inStatusTag;
    }
}
