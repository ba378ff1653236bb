/*
 * Turns one topology-detail HTTP request into a resolved object: it reads the identifier
 * parameters, validates them and, when extended topology is enabled, looks up the matching node or
 * interface. The constructor runs processParameters at once, so the object is fully resolved when
 * construction returns and callers only read its getters. The outcome is recorded in shared state:
 * isValid and isValidForm, hasIdentity and hasNmosObject, the entity and parameter types, a
 * message and an exception. processParameters applies a fixed priority of name, then UUID, then
 * OVW ID, and dispatches to one of three setNmosEntity overloads.
 */
package com.hp.ov.dynamicViews.servlets;

import com.hp.ov.nmtopology.NmosInterface;
import com.hp.ov.nmtopology.NmosNode;
import com.hp.ov.nmtopology.NmosTopoAPI;
import com.hp.ov.nmtopology.NmosTopoAPIException;
import com.hp.ov.nmtopology.ObjID;
import com.hp.ov.topology.BrowserInfo;
import com.hp.ov.topology.DynamicViewServlet;
import com.hp.ov.topology.HtmlUtil;
import com.hp.ov.topology.NamedNode;

import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TopoDetailRequestInfo {
  /**
   * This value is computed once when the class is initialized. Because it is public and not final,
   * an assignment changes the lookup behaviour of every later instance.
   */
  public static boolean useExtendedTopology = DynamicViewServlet.isExtendedTopologyEnabledViaLicensing();
  public static final String IP_ADDR_PARAM = "ipaddr";
  public static final String NAME_PARAM = "name";
  public static final String UUID_PARAM = "uuid";
  public static final String OVWID_PARAM = "ovwid";

  /**
   * These name a generic type/value pair, which is used only when the matching specific parameter
   * (name, uuid or ovwid) is empty.
   */
  public static final String OBJECT_TYPE = "objectType";
  public static final String OBJECT_VALUE = "objectValue";

  public static final String NODE_TYPE = "Node";
  public static final String INTERFACE_TYPE = "Interface";

  /**
   * These are the expected values of the requestType parameter, and FRAME_PAGE is the one chosen
   * when the parameter is empty.
   */
  public static final String FRAME_PAGE = "frame";
  public static final String NAVIGATION_PAGE = "navFrame";
  public static final String BODY_PAGE = "bodyFrame";

  public static final String TYPE_PARAM = "requestType";

  private HttpServletRequest request = null;
  private HttpServletResponse response = null;
  /**
   * isValidForm goes false only for malformed input: a bad IP address, UUID or OVW ID. isValid
   * also goes false when no parameter is given, when the feature is disabled or when a lookup
   * fails.
   */
  private boolean isValid = true;
  private boolean isValidForm = true;
  private boolean hasIdentity = false;
  private boolean hasNmosObject = false;
  /**
   * Each non-empty identifier overwrites this field in turn, so it ends holding the OVW ID if one
   * is given, else the UUID, else the name. This is the reverse of the lookup priority.
   */
  private String inputParameter = null;
  private String requestType = null; // FRAME_PAGE; NAVIGATION_PAGE; BODY_PAGE...
  private String name = null;
  private ObjID uuId = null;
  /**
   * This stays 0 when no OVW ID was given or when parsing failed.
   */
  private int ovwId = 0;
  private String entityType = null;
  private String paramType = null;
  private NmosNode nmosNode = null;
  private boolean isNmosNode = false;
  private NmosInterface nmosInterface = null;
  private boolean isNmosInterface = false;
  private String message = null;
  private Throwable exception = null;
  private NmosTopoAPI nmosTopoAPI = null;
  private BrowserInfo browserInfo = null;

  /**
   * The order is required: BrowserInfo supplies the locale for NmosTopoAPI, and processParameters
   * needs both of them.
   */
  public TopoDetailRequestInfo(HttpServletRequest request, HttpServletResponse response) {
    this.request = request;
    this.response = response;
    this.browserInfo = new BrowserInfo(this.request);
    this.nmosTopoAPI = new NmosTopoAPI(browserInfo.getBrowserLocale());
    this.processParameters();
  }

  public HttpServletRequest getRequest() {
    return this.request;
  }

  public HttpServletResponse getResponse() {
    return this.response;
  }

  public NmosTopoAPI getNmosTopoAPI() {
    return this.nmosTopoAPI;
  }

  public BrowserInfo getBrowserInfo() {
    return this.browserInfo;
  }

  public Locale getLocale() {
    // Get the Locale
    return this.getBrowserInfo().getBrowserLocale();
  }

  public boolean getIsValid() {
    return this.isValid;
  }

  public void setIsValid(boolean isValid) {
    this.isValid = isValid;
  }

  public boolean getIsValidForm() {
    return this.isValidForm;
  }

  public void setIsValidForm(boolean isValidForm) {
    this.isValidForm = isValidForm;
  }

  public boolean getIsNmosNode() {
    return this.isNmosNode;
  }

  /**
   * Only true records the Node entity type; false leaves any earlier entity type in place.
   */
  public void setIsNmosNode(boolean isNmosNode) {
    this.isNmosNode = isNmosNode;
    if (isNmosNode == true) {
      this.setNodeEntityType();
    }
  }

  public boolean getIsNmosInterface() {
    return this.isNmosInterface;
  }

  /**
   * Passing true overwrites entityType with Interface, even if a node was recorded before.
   */
  public void setIsNmosInterface(boolean isNmosInterface) {
    this.isNmosInterface = isNmosInterface;
    if (isNmosInterface == true) {
      this.setInterfaceEntityType();
    }
  }

  public boolean getHasIdentity() {
    return this.hasIdentity;
  }

  public void setHasIdentity(boolean hasIdentity) {
    this.hasIdentity = hasIdentity;
  }

  public boolean getHasNmosObject() {
    return this.hasNmosObject;
  }

  public void setHasNmosObject(boolean hasNmosObject) {
    this.hasNmosObject = hasNmosObject;
  }

  /**
   * This returns "" instead of null, as the other String getters that use getNonNullValue also do.
   */
  public String getInputParameter() {
    return getNonNullValue(this.inputParameter);
  }

  public void setInputParameter(String inputParameter) {
    this.inputParameter = inputParameter;
  }

  public String getRequestType() {
    return getNonNullValue(this.requestType);
  }

  /**
   * An empty value selects FRAME_PAGE, and any other value is stored without checking it against
   * the page constants. A null argument throws NullPointerException from the equals call.
   */
  public void setRequestType(String requestType) {
    if ((requestType.equals("") == true) || (requestType.length() == 0)) {
      this.requestType = FRAME_PAGE;
    } else {
      this.requestType = requestType;
    }
  }

  public String getEntityType() {
    return getNonNullValue(this.entityType);
  }

  public void setNodeEntityType() {
    this.entityType = NODE_TYPE;
  }

  public void setInterfaceEntityType() {
    this.entityType = INTERFACE_TYPE;
  }

  public String getParamType() {
    return getNonNullValue(this.paramType);
  }

  public void setNameParamType() {
    this.paramType = TopoDetailRequestInfo.NAME_PARAM;
  }

  public void setOvwIdParamType() {
    this.paramType = TopoDetailRequestInfo.OVWID_PARAM;
  }

  public void setUUIDParamType() {
    this.paramType = TopoDetailRequestInfo.UUID_PARAM;
  }

  public String getName() {
    return getNonNullValue(this.name);
  }

  public void setName(String name) {
    this.name = name;
  }

  public ObjID getUUID() {
    return this.uuId;
  }

  public void setUUID(ObjID uuId) {
    this.uuId = uuId;
  }

  public void setUUID(String uuidString) {
    this.uuId = new ObjID(uuidString);
  }

  public int getOvwId() {
    return this.ovwId;
  }

  public void setOvwId(int ovwId) {
    this.ovwId = ovwId;
  }

  /**
   * For example, "42" stores 42 and sets isValid to true. "12a" throws NumberFormatException,
   * which sets both validity flags to false, records the message and exception, and leaves ovwId
   * unchanged.
   */
  public void setOvwId(String ovwIdString) {
    int ovwId = 0;

    try {
      ovwId = Integer.parseInt(ovwIdString);
      setOvwId(ovwId);
      this.setIsValid(true);
    } catch (NumberFormatException nfe) {
      this.setIsValid(false);
      this.setIsValidForm(false);
      this.setMessage("The value passed in as an OVW ID (" + ovwIdString + ") is not a valid number!");
      this.setException(nfe);
    }
  }

  public NmosNode getNmosNode() {
    return this.nmosNode;
  }

  public void setNmosNode(NmosNode nmosNode) {
    this.nmosNode = nmosNode;
  }

  public NmosInterface getNmosInterface() {
    return this.nmosInterface;
  }

  public void setNmosInterface(NmosInterface nmosInterface) {
    this.nmosInterface = nmosInterface;
  }

  public String getMessage() {
    return getNonNullValue(this.message);
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Throwable getException() {
    return this.exception;
  }

  public void setException(Throwable exception) {
    this.exception = exception;
  }

  /**
   * A null value maps to "", and every other value is returned as is.
   */
  public static String getNonNullValue(String value) {
    String newValue = "";

    // Fix the string if it is null
    if (value != null) {
      newValue = value;
    }

    return newValue;
  }

  public void processParameters() {
    HttpServletRequest request = this.getRequest();
    // Get the parameters we are looking for
    // First the request type
    String requestType = HtmlUtil.getNonNullParm(request, TYPE_PARAM);
    this.setRequestType(requestType);
    // Now get all possible parameters
    String nameParam = HtmlUtil.getNonNullParm(request, NAME_PARAM);
    String uuidParam = HtmlUtil.getNonNullParm(request, UUID_PARAM);
    String ovwIdParam = HtmlUtil.getNonNullParm(request, OVWID_PARAM);

    String objectType = HtmlUtil.getNonNullParm(request, TopoDetailRequestInfo.OBJECT_TYPE);
    String objectValue = HtmlUtil.getNonNullParm(request, TopoDetailRequestInfo.OBJECT_VALUE);

    // Walk through the objectType/objectValue pairs if the type is IPADDR
    if ((nameParam.length() == 0) && (objectType.length() > 0) && (objectType.equals(IP_ADDR_PARAM))) {
      nameParam = objectValue;
      this.setInputParameter(nameParam);
      // A little bit of validation on the IP Address string
      StringBuffer invalidMessage = new StringBuffer();

      if (NamedNode.isValidIPAddress(this.browserInfo, nameParam, invalidMessage) == false) {
        this.setIsValid(false);
        this.setIsValidForm(false);
        this.setMessage(invalidMessage.toString());
      }
    }

    // Walk through the objectType/objectValue pairs if the type is NAME
    if ((nameParam.length() == 0) && (objectType.length() > 0) && (objectType.equals(NAME_PARAM))) {
      nameParam = objectValue;
      this.setInputParameter(nameParam);
      this.setName(nameParam);
    } else if (nameParam.length() > 0) {
      this.setInputParameter(nameParam);
    }

    // Walk through the objectType/objectValue pairs if the type is UUID
    if ((uuidParam.length() == 0) && (objectType.length() > 0) && (objectType.equals(UUID_PARAM))) {
      uuidParam = objectValue;
      this.setInputParameter(uuidParam);

      if (NamedNode.isUUID(uuidParam) == false) {
        this.setIsValid(false);
        this.setIsValidForm(false);
        MessageFormat formatter = new MessageFormat("{0} is not a valid UUID.");
        Object[] arguments = {uuidParam};
        this.setMessage(formatter.format(arguments));
      }
    } else if (uuidParam.length() > 0) {
      this.setInputParameter(uuidParam);
    }

    // Walk through the objectType/objectValue pairs if the type is OVWID
    if ((ovwIdParam.length() == 0) && (objectType.length() > 0) && (objectType.equals(OVWID_PARAM))) {
      ovwIdParam = objectValue;
      this.setInputParameter(ovwIdParam);
    } else if (ovwIdParam.length() > 0) {
      this.setInputParameter(ovwIdParam);
    }

    // Check for null or empty
    if ((this.inputParameter != null) && (this.inputParameter.length() > 0)) {
      // We have an object identifier
      this.setHasIdentity(true);
    }

    // The lookup is skipped whenever the IP or UUID checks above marked the form invalid.
    if ((this.getIsValid() == true) && (this.getIsValidForm() == true)) {
      Locale locale = this.getLocale();

      // Get either a Node or an Interface from NMOS
      if (TopoDetailRequestInfo.useExtendedTopology == true) {

        // walk through the input parameters and see what we have
        // First the Name
        if ((nameParam.equals("") == false) && (nameParam.length() > 0)) {
          this.setName(nameParam);
          this.setHasIdentity(true);
          this.setNameParamType();
          this.setNmosEntity(locale, this.getName());
        }
        // next the UUID
        else if ((uuidParam.equals("") == false) && (uuidParam.length() > 0)) {
          this.setUUID(uuidParam);
          this.setHasIdentity(true);
          this.setUUIDParamType();
          this.setNmosEntity(locale, this.getUUID());
        }
        // next FINALLY the OVW ID
        else if ((ovwIdParam.equals("") == false) && (ovwIdParam.length() > 0)) {
          // If parsing fails, isValid becomes false, so setNmosEntity returns without a lookup.
          // hasIdentity and paramType are still set.
          this.setOvwId(ovwIdParam);
          this.setHasIdentity(true);
          this.setOvwIdParamType();
          this.setNmosEntity(locale, this.getOvwId());
        } else {
          // No usable identifier was found. isValidForm stays true, so this is reported as a
          // missing parameter, not a malformed one.
          this.setIsValid(false);
          this.setHasIdentity(false);
          this.setMessage("A valid parameter was not found!");
        }
      } else {
        // With the feature disabled, isValid becomes false but isValidForm stays true, and no
        // lookup is made.
        this.setIsValid(false);
        this.setMessage("Extended Topology is not enabled.");
      }
    }
  }

  /**
   * A name or IP is looked up as a node only, and interfaces are not tried. A null result gives
   * "No Node found", and an API exception is printed, stored and its message recorded.
   */
  private void setNmosEntity(Locale locale, String name) {
    NmosNode nmosNode = null;

    if (this.getIsValid() == true) {
      try {
        // Try for a Node
        nmosNode = this.getNmosTopoAPI().getNodeByName(name);
        if (null != nmosNode) {
          this.setIsValid(true);
          this.setHasNmosObject(true);
          this.setIsNmosNode(true);
          this.nmosNode = nmosNode;
        } else {
          this.setMessage("No Node found");
          this.setIsValid(false);
          this.setIsNmosNode(false);
          this.setHasNmosObject(false);
        }
      } catch (NmosTopoAPIException nmtae) {
        nmtae.printStackTrace();
        this.setException(nmtae);
        this.setMessage(nmtae.getMessage());
        this.setIsValid(false);
        this.setIsNmosNode(false);
        this.setHasNmosObject(false);
      }
    }
  }

  /**
   * The node is tried first. On failure the interface is tried, and success there clears the
   * exception and restores isValid. If both fail, isValid stays false and the interface exception
   * and message are kept.
   */
  private void setNmosEntity(Locale locale, int ovwId) {

    if (this.getIsValid() == true) {

      ObjID objectId = new ObjID(ovwId);

      try {
        // Try for a node
        this.nmosNode = this.getNmosTopoAPI().getNodeByNNMObjID(objectId);
        this.setIsNmosNode(true);
        this.setIsValid(true);
        this.setHasNmosObject(true);
      } catch (NmosTopoAPIException nmtae) {
        this.setException(nmtae);
        this.setMessage(nmtae.getMessage());
        this.setIsValid(false);
        try {
          // Try for an interface
          this.nmosInterface = this.getNmosTopoAPI().getInterfaceByNNMObjID(objectId);
          this.setIsNmosInterface(true);
          this.setHasNmosObject(true);
          this.setIsValid(true);
          this.setException(null);
        } catch (NmosTopoAPIException iftnmtae) {
          this.setException(iftnmtae);
          this.setMessage(iftnmtae.getMessage());
          this.setHasNmosObject(false);
        }
      } // catch for the node exception
    }
  }

  /**
   * This follows the same node-then-interface fallback as the OVW ID overload, but it resolves by
   * ObjID.
   */
  private void setNmosEntity(Locale locale, ObjID objectId) {

    if (this.getIsValid() == true) {

      try {
        this.nmosNode = this.getNmosTopoAPI().getNodeByObjID(objectId);
        this.setIsNmosNode(true);
        this.setHasNmosObject(true);
        this.setIsValid(true);
      } catch (NmosTopoAPIException nmtae) {
        this.setException(nmtae);
        this.setIsValid(false);
        try {
          this.nmosInterface = this.getNmosTopoAPI().getInterfaceByObjID(objectId);
          this.setIsNmosInterface(true);
          this.setHasNmosObject(true);
          this.setIsValid(true);
          this.setException(null);
        } catch (NmosTopoAPIException iftnmtae) {
          this.setException(iftnmtae);
          this.setHasNmosObject(false);
          this.setMessage(iftnmtae.getMessage());
        }
      }
    }

  }

  /**
   * This is a multi-line debug dump of every field through its getter, so null strings print as
   * "". The UUID and exception can still print as "null".
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    // Debug information only...
    buffer.append("NodeActionInfo:\n");
    buffer.append("\tInputParameter:\t\t");
    buffer.append(this.getInputParameter());
    buffer.append("\n");
    buffer.append("\tName:\t\t\t");
    buffer.append(this.getName());
    buffer.append("\n");
    buffer.append("\tUUID:\t\t\t");
    buffer.append(this.getUUID());
    buffer.append("\n");
    buffer.append("\tOvwId:\t\t\t");
    buffer.append(this.getOvwId());
    buffer.append("\n");
    buffer.append("\tEntityType:\t\t");
    buffer.append(this.getEntityType());
    buffer.append("\n");
    buffer.append("\tParamType:\t\t");
    buffer.append(this.getParamType());
    buffer.append("\n");
    buffer.append("\tRequestType:\t\t");
    buffer.append(this.getRequestType());
    buffer.append("\n");
    buffer.append("\tisNmosNode:\t\t");
    buffer.append(this.getIsNmosNode());
    buffer.append("\n");
    buffer.append("\tisNmosInterface:\t");
    buffer.append(this.getIsNmosInterface());
    buffer.append("\n");
    buffer.append("\tHasIdentity:\t\t");
    buffer.append(this.getHasIdentity());
    buffer.append("\n");
    buffer.append("\tHasNmosObject:\t\t");
    buffer.append(this.getHasNmosObject());
    buffer.append("\n");
    buffer.append("\tIsValid:\t\t");
    buffer.append(this.getIsValid());
    buffer.append("\n");
    buffer.append("\tIsValidForm:\t\t");
    buffer.append(this.getIsValidForm());
    buffer.append("\n");
    buffer.append("\tMessage:\t");
    buffer.append(this.getMessage());
    buffer.append("\n");
    buffer.append("\tException:\t\t");
    buffer.append(this.getException());
    buffer.append("\n");
    buffer.append("\n");

    return buffer.toString();
  }

}
