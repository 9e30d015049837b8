package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LogswitchModel
{
    /**
     * Both DTD ids are null and are passed to XMLDocUtils.toXML as they stand; VALIDATING is
     * false.
     */
    public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    public static final boolean VALIDATING = false;
    private static final String XML_LOGSWITCH = "LogSwitch";
    private static final String XML_SWITCH = "Switch";
    private static final String XML_DELETETIME = "DeleteTime";
    private static final String XML_ARCHIVETIME = "ArchiveTime";
    private static final String XML_ARCHIVEDIRECTORY = "ArchiveDirectory";
    private static final String XML_DURATION = "Duration";
    private String switchFlag;
    private String deleteTime;
    private String archiveTime;
    private String archiveDirectory;
    private int duration;
    private String areaId;

    public LogswitchModel(String switchFlag, String deleteTime,
        String archiveTime, String archiveDirectory, int duration, String areaId)
    {
        this.switchFlag = switchFlag;
        this.deleteTime = deleteTime;
        this.archiveTime = archiveTime;
        this.archiveDirectory = archiveDirectory;
        this.duration = duration;
        this.areaId = areaId;
    }
    
    public String getSwitchFlag()
    {
        return switchFlag;
    }

    public String getDeletetime()
    {
        return deleteTime;
    }
    public String getArchivetime()
    {
        return archiveTime;
    }

    public String getArchivedirectory()
    {
        return archiveDirectory;
    }

    public int getDuration()
    {
        return duration;
    }
    
    public String getAreaId() {
        return areaId;
    }

    public static String toXML(LogswitchModel model) throws XMLDocException
    {
        Document document = XMLDocUtils.createDocument();
        // The root must be attached before serialising; without this step the document has no
        // element to write.
        document.appendChild(toDOM(document, model));
        return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    private static Node toDOM(Document document, LogswitchModel model)
    {
        // Builds a LogSwitch element with children in a fixed order: Switch, DeleteTime,
        // ArchiveTime, ArchiveDirectory, Duration.
        Element root = document.createElement(XML_LOGSWITCH);
        XMLDocUtils.appendChild(document, root, XML_SWITCH, model
            .getSwitchFlag());
        XMLDocUtils.appendChild(document, root, XML_DELETETIME, model
            .getDeletetime());
        XMLDocUtils.appendChild(document, root, XML_ARCHIVETIME, model
            .getArchivetime());
        XMLDocUtils.appendChild(document, root, XML_ARCHIVEDIRECTORY, model
            .getArchivedirectory());
        // duration is handed over as an int rather than a string, unlike the other four children.
        XMLDocUtils.appendChild(document, root, XML_DURATION, model
            .getDuration());
        return root;
    }
}
