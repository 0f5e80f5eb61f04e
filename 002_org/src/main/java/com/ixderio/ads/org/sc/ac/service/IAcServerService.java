/*
 * Declares server-record operations published as a JAX-WS web service: get by id, varargs save and
 * delete with a cascade variant of each, and full or paged listing of AcServerForm.
 */
package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IAcServerService {

	AcServerForm getServer(Long id);

	void saveServers(AcServerForm... system);

	void saveServersCascade(List<AcServerForm> servers);

	void deleteServers(Long... id);

	void deleteServersCascade(Long... id);

	List<AcServerForm> getAllServers();

	Page<AcServerForm> getAllServers(Page<AcServerForm> page);


}
