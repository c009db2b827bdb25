package com.brivino.model;

/**
 * An application of an organization, as listed in OrganizationResult; the client reads none of
 * its fields.
 */
public class ApplicationShort {
}
