/**
 * Puts every element in this package into one namespace, qualified. JAXB binds public fields and
 * public getter/setter pairs of the Rep classes.
 */
@XmlSchema(namespace = "http://www.veldavio.org/schema/messagemodel/v0.1", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
