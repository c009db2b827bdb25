{"sprite": "vfx_area_heal", "duration": 0}
