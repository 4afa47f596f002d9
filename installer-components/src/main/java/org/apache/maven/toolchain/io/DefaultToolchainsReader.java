/*
 * Parses a Maven toolchains XML document into a PersistedToolchains model, following the same
 * steps as the settings reader but exposed as a JSR-330 singleton. A File is opened with an
 * encoding-detecting XML reader and routed through the Reader overload. The Reader and InputStream
 * overloads close what they are given and wrap XmlPullParserException in ToolchainsParseException
 * with its line and column. Parsing is strict unless the IS_STRICT option says otherwise.
 */
package org.apache.maven.toolchain.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.lang3.Validate;
import org.apache.maven.toolchain.model.PersistedToolchains;
import org.apache.maven.toolchain.model.io.xpp3.MavenToolchainsXpp3Reader;
import org.codehaus.plexus.util.ReaderFactory;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Handles deserialization of a toolchains model from XML.
 */
@Named
@Singleton
public class DefaultToolchainsReader
    implements ToolchainsReader
{

    @Override
    public PersistedToolchains read( File input, Map<String, ?> options )
        throws IOException
    {
        // Validate.notNull throws NullPointerException with this message before any file is
        // opened.
        Validate.notNull( input, "input cannot be null" );

        return read( ReaderFactory.newXmlReader( input ), options );
    }

    @Override
    public PersistedToolchains read( Reader input, Map<String, ?> options )
        throws IOException
    {
        Validate.notNull( input, "input cannot be null" );

        // try-with-resources closes the input even when parsing throws, so the caller must not use
        // it afterwards.
        try ( Reader in = input )
        {
            return new MavenToolchainsXpp3Reader().read( in, isStrict( options ) );
        }
        catch ( XmlPullParserException ex )
        {
            // Line and column are taken from the parser so callers can point at the bad spot in
            // the file.
            throw new ToolchainsParseException( ex.getMessage(), ex.getLineNumber(), ex.getColumnNumber(), ex );
        }
    }

    @Override
    public PersistedToolchains read( InputStream input, Map<String, ?> options )
        throws IOException
    {
        Validate.notNull( input, "input cannot be null" );

        try ( InputStream in = input )
        {
            return new MavenToolchainsXpp3Reader().read( in, isStrict( options ) );
        }
        catch ( XmlPullParserException ex )
        {
            throw new ToolchainsParseException( ex.getMessage(), ex.getLineNumber(), ex.getColumnNumber(), ex );
        }
    }

    private boolean isStrict( Map<String, ?> options )
    {
        Object value = ( options != null ) ? options.get( ToolchainsReader.IS_STRICT ) : null;
        // For example, an option of "TRUE" gives strict parsing, "no" gives lenient parsing, and
        // an absent option gives strict parsing.
        return ( value == null ) || Boolean.parseBoolean( value.toString() );
    }

}
