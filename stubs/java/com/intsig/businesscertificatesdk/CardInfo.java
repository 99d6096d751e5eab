// Stands in for the business-licence OCR SDK's result (com.intsig.businesscertificatesdk.CardInfo):
// the text fields read off a business licence (unified credit code form) or an organisation-code
// certificate. The stand-in BusinessCertificateSDK recognises nothing (it refuses every key), so none is
// filled here; EnterpriseTest hands one to the check screen from stubs/data/business-licence.properties.
package com.intsig.businesscertificatesdk;

import java.io.Serializable;
import java.util.Properties;

public class CardInfo implements Serializable {
    private final Properties fields;

    CardInfo(Properties fields) {
        this.fields = fields;
    }

    private String get(String key) {
        return fields.getProperty(key);
    }

    public String getCreditCode() { return get("creditCode"); }
    public String getName() { return get("name"); }
    public String getType() { return get("type"); }
    public String getAddress() { return get("address"); }
    public String getOwner() { return get("owner"); }
    public String getRegCapital() { return get("regCapital"); }
    public String getPeriod() { return get("period"); }
    public String getStartTime() { return get("startTime"); }
    public String getDuty() { return get("duty"); }
    public String getOrgNum() { return get("orgNum"); }
    public String getForm() { return get("form"); }
    public String getValidity() { return get("validity"); }
    public String getIssuedOrg() { return get("issuedOrg"); }
    public String getRegNum() { return get("regNum"); }
}
