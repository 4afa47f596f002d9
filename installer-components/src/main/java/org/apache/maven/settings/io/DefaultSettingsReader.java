/*
 * Parses a Maven settings XML document into a Settings model from a file, a character reader or a
 * byte stream. The file variant opens an XML reader and hands off to the Reader variant. Both
 * stream variants close their input when done and turn parser errors into SettingsParseException
 * with the failing line and column. Strictness comes from the IS_STRICT option and defaults to
 * strict.
 */
package org.apache.maven.settings.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.apache.maven.settings.Settings;
import org.apache.maven.settings.io.xpp3.SettingsXpp3Reader;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.util.ReaderFactory;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Handles deserialization of a settings model from XML.
 */
@Component( role = SettingsReader.class )
public class DefaultSettingsReader
    implements SettingsReader
{

    @Override
    public Settings read( File input, Map<String, ?> options )
        throws IOException
    {
        Validate.notNull( input, "input cannot be null" );

        // newXmlReader takes the character encoding from the XML content rather than from the
        // platform default.
        return read( ReaderFactory.newXmlReader( input ), options );
    }

    @Override
    public Settings read( Reader input, Map<String, ?> options )
        throws IOException
    {
        Validate.notNull( input, "input cannot be null" );

        // The caller's reader is closed here, so it cannot be reused after this call.
        try ( Reader in = input )
        {
            return new SettingsXpp3Reader().read( in, isStrict( options ) );
        }
        catch ( XmlPullParserException ex )
        {
            throw new SettingsParseException( ex.getMessage(), ex.getLineNumber(), ex.getColumnNumber(), ex );
        }
    }

    @Override
    public Settings read( InputStream input, Map<String, ?> options )
        throws IOException
    {
        Validate.notNull( input, "input cannot be null" );

        try ( InputStream in = input )
        {
            return new SettingsXpp3Reader().read( in, isStrict( options ) );
        }
        catch ( XmlPullParserException ex )
        {
            throw new SettingsParseException( ex.getMessage(), ex.getLineNumber(), ex.getColumnNumber(), ex );
        }
    }

    private boolean isStrict( Map<String, ?> options )
    {
        Object value = ( options != null ) ? options.get( SettingsReader.IS_STRICT ) : null;
        // A null map or a missing key means strict. Otherwise the value's text is parsed, so
        // Boolean.FALSE or "false" turn strictness off, and so does any text other than "true" in
        // any case.
        return ( value == null ) || Boolean.parseBoolean( value.toString() );
    }

}
