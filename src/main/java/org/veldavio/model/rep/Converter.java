package org.veldavio.model.rep;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.veldavio.model.ProtocolException;

/**
 * I marshall the interacts with GenomeData
 * 
 * 
 */
public interface Converter {

	/**
	 * Get the mime type supported for this converter
	 */
	public String getMimeType();

	/**
	 * unmarshall the values read from the source into an object
	 * 
	 * @param source
	 * @throws IOException
	 * @throws ProtocolException
	 */
	public <T> T unmarshall(InputStream source) throws IOException, ProtocolException;

	/**
	 * Marshall the value into string form
	 * 
	 * @param data
	 */
	public <T> String marshall(T data) throws IOException, ProtocolException;

	/**
	 * Marshall the object into the given stream
	 * 
	 * @param data
	 */
	public <T> void marshall(T data, OutputStream dest) throws IOException, ProtocolException;

	/**
	 * marshall a list of Objects into string form
	 * 
	 * @param data
	 */
	public <T> String marshallList(List<T> data) throws IOException, ProtocolException;

	/**
	 * marshal the list to an OutputStream form
	 * 
	 * @param data
	 */
	public <T> void marshallList(List<T> data, OutputStream dest) throws IOException, ProtocolException;

	/**
	 * get the object from a rep like JSONObject or a jdom Element
	 * 
	 * @param rep
	 * @throws IOException
	 * @throws ProtocolException
	 */
	public <T> T getFromRep(Object rep) throws IOException, ProtocolException;

}
