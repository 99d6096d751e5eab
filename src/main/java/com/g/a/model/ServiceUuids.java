/*
 * Holds fixed UUID constants, parsed when the interface is initialised, for channel, card and
 * reader services, three characteristics, a descriptor and a heartbeat.
 */
package com.g.a.model;

import java.util.UUID;

/**
 * Implementing classes such as SecureChannel inherit these constants and use them unqualified.
 */
public interface ServiceUuids {
	public static final UUID channelServiceUuid = UUID
			.fromString("8e5b94ed-ae8a-489f-8a64-9de27e4b3574");
	public static final UUID cardServiceUuid = UUID
			.fromString("53512537-c7ce-44a6-9beb-e0ad937caf32");
	public static final UUID readerServiceUuid = UUID
			.fromString("8edcf2b6-2c2a-4c7f-9d4b-e54a8ef1ba18");
	public static final UUID notifyCharacteristicUuid = UUID
			.fromString("2b6ae20b-a12a-4254-8abd-14693755e594");
	public static final UUID writeCharacteristicUuid = UUID
			.fromString("b80ef097-5332-482a-a0bb-795402319a2f");
	public static final UUID descriptorUuid = UUID
			.fromString("1193439d-c7cf-4494-83ce-7dc7079c7b3f");
	public static final UUID indicateCharacteristicUuid = UUID
			.fromString("25ccb710-151b-4d8e-b328-38f3fb42dc2e");
	public static final UUID heartbeatUuid = UUID
			.fromString("5712bd0c-6ffd-4890-ad1e-90a4c0f9ceec");
}
