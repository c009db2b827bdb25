{"sprite": "vfx_fireball", "duration": 0}
